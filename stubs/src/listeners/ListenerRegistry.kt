// Stand-in (player): listeners, told of queued events on flush.
package listeners

import android.os.Looper
import engine.PlaybackEngine
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArraySet
import util.FlagsCallback
import util.ListenerEntry

class ListenerRegistry(looper: Looper, @JvmField val flagsCallback: FlagsCallback) {
    fun interface Event { fun invoke(listener: PlaybackEngine.Listener) }

    @JvmField val entries = CopyOnWriteArraySet<ListenerEntry>()
    private val thread = looper.thread
    private val queued = ArrayDeque<Runnable>()

    fun checkThread() = check(Thread.currentThread() == thread) { "Player is accessed on the wrong thread" }

    fun add(listener: PlaybackEngine.Listener) {
        checkThread()
        entries.add(ListenerEntry(listener))
    }

    fun queue(eventFlag: Int, event: Event) {
        checkThread()
        queued.add { entries.forEach { it.invoke(eventFlag, event) } }
    }

    fun flush() {
        checkThread()
        while (queued.isNotEmpty()) queued.poll().run()
        entries.forEach { it.finish(flagsCallback) }
    }

    fun send(eventFlag: Int, event: Event) {
        queue(eventFlag, event)
        flush()
    }

    fun release() {
        checkThread()
        entries.forEach {
            it.finish(flagsCallback)
            it.released = true
        }
        entries.clear()
    }
}
