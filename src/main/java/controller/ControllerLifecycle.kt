/*
 * Pause, resume and release hooks that a playback controller implements.
 */
package controller

interface ControllerLifecycle {
    fun pause()

    fun resume()

    fun release()
}
