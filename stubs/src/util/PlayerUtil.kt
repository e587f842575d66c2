// Stand-in (player): handler wrapper, log, device facts, listener entries.
package util

import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import engine.PlaybackEngine
import listeners.ListenerRegistry
import media.EventFlags

class HandlerWrapper(@JvmField val handler: Handler) {
    fun sendEmpty(what: Int) = handler.sendEmptyMessage(what)
    fun post(runnable: Runnable) = handler.post(runnable)

    companion object { @JvmStatic fun newMessage() = HandlerMessage() }
}

class HandlerMessage {
    @JvmField var message: Message? = null

    fun send() {
        message!!.sendToTarget()
        message = null
    }
}

object Logger { @JvmStatic fun info(tag: String, message: String) { Log.i(tag, message) } }

object Platform {
    @JvmField val sdkInt = Build.VERSION.SDK_INT
    @JvmField val deviceDescription = "${Build.DEVICE}, ${Build.MODEL}, ${Build.MANUFACTURER}, $sdkInt"
}

fun interface FlagsCallback { fun invoke(listener: PlaybackEngine.Listener, flags: EventFlags) }

class ListenerEntry(@JvmField val listener: PlaybackEngine.Listener) {
    @JvmField var released = false
    @JvmField var pendingFlags = false
    @JvmField var flagsBuilder = EventFlags.Builder()

    fun invoke(eventFlag: Int, event: ListenerRegistry.Event) {
        if (released) return
        flagsBuilder.add(eventFlag)
        pendingFlags = true
        event.invoke(listener)
    }

    fun finish(callback: FlagsCallback) {
        if (released || !pendingFlags) return
        pendingFlags = false
        callback.invoke(listener, flagsBuilder.build())
        flagsBuilder = EventFlags.Builder()
    }
}
