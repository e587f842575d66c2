// Stand-in: thin alias of kotlinx ReadonlyStateFlow (asStateFlow).
package flow

import kotlinx.coroutines.flow.asStateFlow

open class StateFlow<T>(source: MutableStateFlow<T>) :
    kotlinx.coroutines.flow.StateFlow<T> by source.asStateFlow()
