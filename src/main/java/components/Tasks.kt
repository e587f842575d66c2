/*
 * Coroutine bodies that update MainVM state. They cover the initial load, selecting an item,
 * looking up the current item, refreshing the tracks and emitting a sound effect.
 */
package components

import com.sydara.centsonneries_ranatdinia.ui.MainVM
import filter.TrackFilter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import model.TrackItem
import sound.SoundEffect
import state.ReadyState

class InitialLoadTask(private val vm: MainVM, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // loadingState brackets the three loads; an exception before the last line leaves it true.
        vm.loadingState.value = true
        vm.trackRepo.tracks()
        vm.storagePermission.value = vm.playerRepo.storageGranted()
        vm.profileState.value = vm.fileStore.profile()
        vm.loadingState.value = false
    }
}

class ItemLoadTask(private val vm: MainVM, private val item: TrackItem, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Setting current also publishes the item's id as the sound repository's playing id. The
        // selection, subtitle and ready state follow.
        vm.trackRepo.current = item
        vm.selectedItemState.value = item
        vm.subtitleState.value = item.title
        vm.playbackState.value = ReadyState
        vm.analytics.track("play", item.title)
    }
}

class CurrentItemTask(private val filter: TrackFilter?, private val vm: MainVM, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null filter selects the repository's current item. Otherwise it selects the first
        // loaded track with the filter's id, or null.
        vm.selectedItemState.value = vm.trackRepo.find(filter)
    }
}

class RefreshTask(filter: Any?, private val vm: MainVM, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.trackRepo.tracks()
        vm.errorState.value = null
    }
}

class EffectTask(private val vm: MainVM, private val effect: SoundEffect, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The effect is emitted only when effects are enabled in the player repository.
        if (vm.playerRepo.effectsEnabled()) vm.events.value = effect
    }
}
