// Stand-in: kotlinx DefaultScheduler (Dispatchers.Default); in a context it stands as the served dispatcher itself.
package scheduling

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

object DefaultScheduler : CoroutineContext by Dispatchers.Default
