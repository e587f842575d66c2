// Stand-in: kotlinx JobImpl, built by Job(parent).
package coroutines

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

open class JobImpl(parent: Job?) : CompletableJob by Job(parent)
