// Stand-in: second name of kotlinx ReadonlyStateFlow.
package flow

class ReadOnlyState<T>(source: MutableState<T>) : StateFlow<T>(source)
