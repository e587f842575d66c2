// Stand-in: shrunk holder of kotlinx CoroutineScope(context) and Job.cancel().
package com.google.android.gms.internal.measurement

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import scopes.ScopeImpl

object h4_2 {
    @JvmStatic fun a(context: CoroutineContext): ScopeImpl = ScopeImpl(context)

    @JvmStatic fun c(job: Job) = job.cancel(null)
}
