// Stand-in: kotlinx ContextScope, built by CoroutineScope(context).
package scopes

import kotlin.coroutines.CoroutineContext

class ScopeImpl(context: CoroutineContext) :
    dispatch.CoroutineScope, kotlinx.coroutines.CoroutineScope by kotlinx.coroutines.CoroutineScope(context)
