// Stand-in: second name of kotlinx Dispatchers (Default).
package coroutines

object DefaultDispatchers {
    @JvmField val DEFAULT = DispatcherRegistry.defaultDispatcher
}
