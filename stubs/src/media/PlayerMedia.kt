// Stand-in (player): base player, event flags, release timeout event, module names.
package media

import engine.PlaybackEngine
import java.util.concurrent.TimeoutException
import listeners.ListenerRegistry

abstract class AbstractPlayer : PlaybackEngine {
    abstract fun seekTo(itemIndex: Int, positionMs: Long)
    abstract fun currentItemIndex(): Int
    final override fun play() = setPlayWhenReady(true)
    final override fun pause() = setPlayWhenReady(false)
    final override fun seekTo(positionMs: Long) = seekTo(currentItemIndex(), positionMs)
}

class EventFlags(val bits: Int) {
    class Builder {
        private var bits = 0
        fun add(event: Int) { bits = bits or (1 shl event) }
        fun build() = EventFlags(bits)
    }
}

class PlayerEventAction(kind: Int) : ListenerRegistry.Event {
    override fun invoke(listener: PlaybackEngine.Listener) = listener.onPlayerError(TimeoutException("Player release timed out"))
}

object LibraryModules {
    private val registered = HashSet<String>()
    @JvmField var registeredNames = ""

    @JvmStatic fun register(name: String) = synchronized(LibraryModules::class.java) {
        if (registered.add(name)) registeredNames = if (registeredNames.isEmpty()) name else "$registeredNames, $name"
    }
}
