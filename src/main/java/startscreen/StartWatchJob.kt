/*
 * Follows the playing id and re-marks the current sound list so that only the matching item plays.
 */
package startscreen

import com.sydara.centsonneries_ranatdinia.ui.start.StartVM
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import sounds.SoundListState

class StartWatchJob(private val vm: StartVM, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each id rebuilds the list through onPlaying; null marks every item idle.
        vm.soundRepo.playingId.collect { id ->
            vm.listState.update { SoundListState(vm.eventHandler.onPlaying((it as SoundListState).items, id)) }
        }
    }
}
