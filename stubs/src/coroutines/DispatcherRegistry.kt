// Stand-in: kotlinx Dispatchers (Default).
package coroutines

import scheduling.DefaultScheduler

object DispatcherRegistry {
    @JvmField val defaultDispatcher = DefaultScheduler
}
