// Stand-in: kotlinx Dispatchers (Main).
package dispatch

import coroutines.MainDispatcher
import scopes.MainDispatcherProvider

object Dispatchers {
    @JvmField val Main: MainDispatcher = MainDispatcherProvider.dispatcher
}
