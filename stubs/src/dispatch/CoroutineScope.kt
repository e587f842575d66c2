// Stand-in: thin alias of kotlinx CoroutineScope.
package dispatch

interface CoroutineScope : kotlinx.coroutines.CoroutineScope
