// Stand-in: thin alias of kotlinx MutableStateFlow.
package flow

open class MutableStateFlow<T>(initial: T) :
    kotlinx.coroutines.flow.MutableStateFlow<T> by kotlinx.coroutines.flow.MutableStateFlow(initial)
