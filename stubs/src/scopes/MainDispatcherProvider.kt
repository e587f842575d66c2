// Stand-in: kotlinx MainDispatcherLoader.
package scopes

import coroutines.MainDispatcher
import kotlinx.coroutines.Dispatchers

object MainDispatcherProvider {
    @JvmField val dispatcher = MainDispatcher(Dispatchers.Main)
}
