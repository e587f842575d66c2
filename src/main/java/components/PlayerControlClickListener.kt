/*
 * Handles clicks for every player control, choosing the action by kind; with no player a click
 * does nothing.
 */
package components

import android.view.View
import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import config.PlayerConfig

// Kinds: 0 repeat, 1 forward, 2 rewind, 3 play/pause, 4 stop, 5 speed.
class PlayerControlClickListener(private val activity: MainActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val player = activity.player ?: return
        when (kind) {
            // Passes true when repeat mode is not 1, and false when it is.
            0 -> activity.updateRepeat(player.repeatMode != 1)
            1 -> player.seekTo(player.currentPosition + PlayerConfig.fastForwardSeconds * 1000L)
            // Rewind stops at zero, so from 4 s a 10 s rewind seeks to 0.
            2 -> player.seekTo(maxOf(0L, player.currentPosition - PlayerConfig.rewindSeconds * 1000L))
            3 -> if (player.isPlaying) player.pause() else player.play()
            4 -> activity.viewModel.stopPlayback()
            else -> {
                // Steps through the speeds: 1.5 gives 2.0 and 0.75 wraps to 1.0. An unlisted speed
                // gives index -1 and so 1.0.
                activity.playbackSpeed = speeds[(speeds.indexOf(activity.playbackSpeed) + 1) % speeds.size]
                player.setPlaybackSpeed(activity.playbackSpeed)
                activity.updateSpeedLabel()
            }
        }
    }

    private companion object {
        val speeds = listOf(1.0f, 1.25f, 1.5f, 2.0f, 0.5f, 0.75f)
    }
}
