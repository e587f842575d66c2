// Stand-in: kotlinx MainCoroutineDispatcher; in a context it stands as the served dispatcher itself.
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher

class MainDispatcher(dispatcher: MainCoroutineDispatcher) : CoroutineContext by dispatcher
