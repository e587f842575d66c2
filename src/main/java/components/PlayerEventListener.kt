/*
 * Engine listener that relabels the play button, stops playback when a track ends without repeat,
 * and reports engine errors to the view model.
 */
package components

import com.sydara.centsonneries_ranatdinia.R
import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import engine.PlaybackEngine

class PlayerEventListener(private val activity: MainActivity) : PlaybackEngine.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        activity.binding.controls.primaryAction.setText(if (isPlaying) R.string.player_pause else R.string.player_play)
    }

    // State 4 is ended; with repeat on the track loops instead.
    override fun onPlaybackStateChanged(state: Int) {
        if (state == 4 && activity.player?.repeatMode != 1) activity.viewModel.stopPlayback()
    }

    override fun onPlayerError(error: Exception) {
        // Falls back to toString when the exception has no message.
        activity.viewModel.errorState.value = error.message ?: error.toString()
    }
}
