/*
 * Two playback states, ready and stopped, as singletons of a sealed type.
 */
package state

sealed class PlaybackState

object ReadyState : PlaybackState()

object StoppedState : PlaybackState()
