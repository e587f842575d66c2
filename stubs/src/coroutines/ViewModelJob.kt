// Stand-in: second name of kotlinx JobImpl.
package coroutines

import kotlinx.coroutines.Job

class ViewModelJob(parent: Job?) : JobImpl(parent)
