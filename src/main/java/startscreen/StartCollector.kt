/*
 * Collects the start view model's uiView and mirrors each state onto the start screen. Play is
 * enabled while not loading, the extra button follows showExtra, and the sound-effects icon and
 * toggle follow soundEffects.
 */
package startscreen

import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.start.StartFragment
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import startstate.StartUiState

class StartCollector(private val fragment: StartFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.startViewModel.value as StartVM
        val button = fragment.getBinding().buttonSoundEffects
        vm.uiView.collect { state ->
            state as StartUiState
            StartFragment.setPlayEnabled(fragment, !state.isLoading)
            StartFragment.setExtraButtonVisible(fragment, state.showExtra)
            button.setImageResource(if (state.soundEffects) R.drawable.ic_sound_on else R.drawable.ic_sound_off)
            // Each emission replaces the listener with one that holds that state. With effects on,
            // the icon is ic_sound_on and a tap writes false. The launch runs in viewModelScope,
            // so the write outlives the screen.
            button.setOnClickListener { vm.viewModelScope.launch { vm.sessionStore.setSoundEffects(!state.soundEffects) } }
        }
    }
}
