// Stand-in: second name of kotlinx MutableStateFlow.
package flow

class MutableState<T>(initial: T) : MutableStateFlow<T>(initial)
