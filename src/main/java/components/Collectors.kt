/*
 * Coroutine bodies that each collect one MainActivity view model flow and push its values into the
 * activity's UI and player fields. The selected-item collector creates a playback engine and
 * holder when a new track is chosen. The playback-state collector tears them down on stop. Both
 * share the player, playerHolder and the control visibility.
 */
package components

import android.Manifest
import android.os.Build
import android.widget.Toast
import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM
import controller.PlayerController
import engine.PlaybackEngineImpl
import holder.PlayerHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import model.TrackItem
import state.StoppedState

class PermissionStateCollector(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.storagePermissionFlow.collect {
            // Launches the storage request only when the value is false and the SDK is below
            // Android 10 (Q); a null value does nothing.
            if (it == false && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

class LoadingStateCollector(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.loading.collect {
            // Controls are enabled only when loading is exactly false, so a null value disables
            // them too.
            activity.binding.controls.primaryAction.isEnabled = it == false
            activity.binding.controls.seekBar.isEnabled = it == false
        }
    }
}

class PlaybackStateCollector(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.playbackStateFlow.collect {
            // On stop the holder is cleared before the player is released. The controls are then
            // hidden and StartVM resets its items to idle.
            if (it == StoppedState) {
                activity.playerHolder = null
                activity.releasePlayer()
                activity.setControlsVisible(false)
                (activity.startViewModel.value as StartVM).resetItemsToIdle()
            }
        }
    }
}

class SubtitleCollector(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.subtitle.collect { activity.setSubtitle(it as String?) }
    }
}

// Builds the player for a newly chosen track; the controls show while a track is selected.
class SelectedItemCollector(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A new engine is built only when no player exists or the holder holds an item that is not
        // equal to this one. Re-emitting the same item keeps the current player.
        activity.viewModel.selectedItemFlow.collect {
            val item = it as TrackItem?
            if (item != null && (activity.player == null || activity.playerHolder?.item != item)) {
                // The old player is released before its replacement is assigned.
                activity.releasePlayer()
                val engine = PlaybackEngineImpl(activity, item.uri)
                engine.addListener(activity.playerListener)
                engine.setPlayWhenReady(activity.playWhenReady)
                activity.player = engine
                activity.playerHolder = PlayerHolder(item, PlayerController(activity, engine))
            }
            // Runs on every emission, so a null item hides the controls without touching the
            // player.
            activity.setControlsVisible(item != null)
        }
    }
}

class ErrorCollector(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.error.collect {
            // Shows each non-null error as a short toast and keeps that toast in activity.toast.
            if (it != null) activity.toast = Toast.makeText(activity, it.toString(), Toast.LENGTH_SHORT).also { t -> t.show() }
        }
    }
}
