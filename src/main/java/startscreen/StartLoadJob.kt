/*
 * Loads the sounds into both list flows, then ends loading and reads showExtra from config. After
 * that it follows the sound-effects setting, logging and tracking each value into the UI state.
 */
package startscreen

import com.sydara.centsonneries_ranatdinia.ui.start.StartVM
import items.ItemsState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import sounds.SoundListState
import startstate.StartUiState

class StartLoadJob(private val vm: StartVM, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sounds = vm.soundRepo.sounds()
        vm.itemsFlow.value = ItemsState(sounds)
        vm.listState.value = SoundListState(sounds)
        vm.logger.log("loaded ${sounds.size} sounds")
        // Coming after the list writes, this lets play be enabled only once the lists are filled.
        vm.uiState.update { (it as StartUiState).copy(isLoading = false, showExtra = vm.configProvider.showReleases) }
        // collect does not return while the store is live, so nothing placed after it would run.
        vm.sessionStore.soundEffects.collect { on ->
            vm.analyticsTracker.track("sound_effects", on)
            vm.uiState.update { (it as StartUiState).copy(soundEffects = on) }
        }
    }
}
