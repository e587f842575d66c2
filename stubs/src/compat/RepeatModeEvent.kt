// Stand-in (player): the repeat mode event.
package compat

import engine.PlaybackEngine
import listeners.ListenerRegistry

class RepeatModeEvent(private val mode: Int) : ListenerRegistry.Event {
    override fun invoke(listener: PlaybackEngine.Listener) = listener.onRepeatModeChanged(mode)
}
