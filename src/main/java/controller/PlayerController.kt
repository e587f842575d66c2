/*
 * Playback controller that records on pause whether the engine was playing, and on resume restarts
 * it only in that case.
 */
package controller

import com.sydara.centsonneries_ranatdinia.ui.MainActivity
import engine.PlaybackEngine

class PlayerController(private val activity: MainActivity, private var engine: PlaybackEngine?) : ControllerLifecycle {
    override fun pause() {
        engine?.let {
            activity.wasPlaying = it.isPlaying
            it.pause()
        }
    }

    override fun resume() {
        if (activity.wasPlaying) engine?.play()
    }

    override fun release() {
        // After release, pause and resume do nothing.
        engine = null
    }
}
