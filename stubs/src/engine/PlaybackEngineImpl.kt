// Stand-in (player): a player of one Uri, its MediaPlayer thread, audio focus and state snapshot.
package engine

import analytics.AnalyticsCollector
import android.content.Context
import android.media.*
import android.net.Uri
import android.os.*
import android.view.Surface
import bandwidth.BandwidthTrackerImpl
import java.io.IOException
import listeners.ListenerRegistry
import media.AbstractPlayer
import media.LibraryModules
import selection.TrackSelectorImpl
import util.HandlerWrapper

class PlaybackEngineImpl(context: Context, uri: Uri) : AbstractPlayer(), PlaybackEngine {
    @JvmField val listeners = ListenerRegistry(Looper.getMainLooper()) { l, flags -> l.onEvents(this, flags) }
    @JvmField val handlerWrapper = HandlerWrapper(Handler(Looper.getMainLooper()))
    @JvmField val audioFocus = AudioFocusHelper(context, this)
    @JvmField val noisyReceiver = NoisyReceiver()
    @JvmField val wakeLock = StayAwake()
    @JvmField val wifiLock = StayAwake()
    @JvmField val bandwidthMeter = BandwidthTrackerImpl()
    @JvmField val analytics = AnalyticsCollector(handlerWrapper)
    @JvmField var playbackSnapshot = PlaybackSnapshot(uri, 2)
    @JvmField val worker = PlaybackWorker(context, uri, this)
    @JvmField val trackSelector = TrackSelectorImpl(worker, bandwidthMeter)
    @JvmField var audioTrack: AudioTrack? = null
    @JvmField var surface: Surface? = null
    @JvmField var repeatMode = 0
    private var playWhenReady = false
    private var playing = false
    private var commands = false

    init { bandwidthMeter.dispatcher.addListener(analytics) }

    class NoisyReceiver { var enabled = false }
    class StayAwake { var stayAwake = false }

    private fun send(what: Int, arg: Int, obj: Any?) {
        verifyThread()
        worker.handler.handler.obtainMessage(what, arg, 0, obj).sendToTarget()
    }

    fun verifyThread() = listeners.checkThread()

    fun updatePlayWhenReady(command: Int, reason: Int, playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady && command != -1
        // Unlike the real player, a change of play-when-ready is passed to the worker but never
        // reported to listeners.
        send(1, if (this.playWhenReady && command == 1) 1 else 0, null)
    }

    fun updateCommands() {
        if (commands == (playbackSnapshot.state != 1)) return
        commands = !commands
        // Listeners get flag 13 in their event set, but no callback runs, whereas the real player
        // also calls its available-commands callback.
        listeners.queue(13) { }
    }

    fun onWorkerState(state: Int, isPlaying: Boolean, position: Long, error: Exception?) {
        if (state != playbackSnapshot.state) listeners.queue(4) { it.onPlaybackStateChanged(state) }
        playbackSnapshot = playbackSnapshot.withState(state)
        playbackSnapshot.position = position
        if (isPlaying != playing) listeners.queue(7) { it.onIsPlayingChanged(isPlaying) }
        playing = isPlaying
        if (error != null) listeners.queue(10) { it.onPlayerError(error) }
        updateCommands()
        listeners.flush()
    }

    override fun addListener(listener: PlaybackEngine.Listener) = listeners.add(listener)

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        verifyThread()
        updatePlayWhenReady(audioFocus.update(playbackSnapshot.state, playWhenReady), 1, playWhenReady)
    }

    override fun getPlayWhenReady() = playWhenReady
    override fun isPlaying() = playing
    override fun getCurrentPosition() = worker.position()
    /**
     * Gives 0 until the file is prepared, and again after stop, where the real player gives its
     * unset-time constant when the duration is unknown.
     */
    override fun getDuration() = worker.duration()
    override fun currentItemIndex() = 0
    /**
     * Unlike the real player, seeking and speed changes send listeners no position-discontinuity
     * or playback-parameters event; the worker applies the speed only while it plays.
     */
    override fun seekTo(itemIndex: Int, positionMs: Long) = send(3, 0, positionMs)
    override fun setPlaybackSpeed(speed: Float) = send(4, 0, speed)
    override fun getRepeatMode() = repeatMode

    override fun stop() {
        audioFocus.update(1, playWhenReady)
        send(6, 0, null)
    }

    companion object { init { LibraryModules.register("engine.mediaplayer") } }
}

class AudioFocusHelper(context: Context, @JvmField var listener: PlaybackEngineImpl?) : AudioManager.OnAudioFocusChangeListener {
    private val manager = context.applicationContext.getSystemService(AudioManager::class.java)
    private var held = false

    fun update(state: Int, playWhenReady: Boolean): Int {
        // Focus is requested whenever playback is wanted, while the real player handles audio
        // focus only when it is told to.
        if (state == 1) abandon()
        else if (playWhenReady && !held) held = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return if (playWhenReady) 1 else 0
    }

    fun abandon() {
        if (held) manager.abandonAudioFocus(this)
        held = false
    }

    override fun onAudioFocusChange(change: Int) {
        listener?.let { it.updatePlayWhenReady(if (change > 0) 1 else 0, 3, it.playWhenReady) }
    }
}

class PlaybackSnapshot(@JvmField val periodId: Uri, @JvmField var state: Int) : Cloneable {
    @JvmField var loadingPeriodId = periodId
    @JvmField var offloadSleeping = false
    @JvmField var position = 0L
    @JvmField var bufferedPosition = 0L
    @JvmField var totalBufferedDuration = 0L

    private fun copy() = clone() as PlaybackSnapshot
    fun withState(state: Int) = copy().also { it.state = state }
    fun withOffloadCleared() = copy().also { it.offloadSleeping = false }
    fun withLoadingPeriod(periodId: Uri) = copy().also { it.loadingPeriodId = periodId }
}

class ReleasedCondition(kind: Int, private val worker: PlaybackWorker) {
    fun get() = worker.released
}

class PlaybackWorker(private val context: Context, private val uri: Uri, private val engine: PlaybackEngineImpl) : Handler.Callback {
    @JvmField val looper = HandlerThread("Playback", Process.THREAD_PRIORITY_AUDIO).apply { start() }.looper
    @JvmField val handler = HandlerWrapper(Handler(looper, this))
    @JvmField val releaseTimeoutMs = 500L
    @JvmField var released = false
    private lateinit var player: MediaPlayer
    private var state = 1
    private var playWhenReady = false
    private var speed = 1f
    private var position = 0L

    init { handler.sendEmpty(0) }

    override fun handleMessage(msg: Message) = step(msg.what, msg.arg1, msg.obj)

    @Synchronized private fun step(what: Int, arg: Int, obj: Any?): Boolean {
        var error: Exception? = null
        try {
            when (what) {
                -1 -> {
                    state = arg
                    error = obj as Exception?
                    if (state == 3) player.seekTo(position.toInt())
                }
                0 -> {
                    player = MediaPlayer()
                    player.setOnPreparedListener { step(-1, 3, null) }
                    player.setOnCompletionListener { step(-1, 4, null) }
                    player.setOnErrorListener { _, code, extra -> step(-1, 1, IOException("MediaPlayer error $code, $extra")) }
                    player.setDataSource(context, uri)
                    player.prepareAsync()
                    state = 2
                }
                1 -> playWhenReady = arg != 0
                3 -> {
                    position = obj as Long
                    if (state >= 3) {
                        player.seekTo(position.toInt())
                        state = 3
                    }
                }
                4 -> speed = obj as Float
                6 -> {
                    position()
                    player.reset()
                    state = 1
                }
                7 -> {
                    player.release()
                    state = 1
                    looper.quit()
                    released = true
                    (this as Object).notifyAll()
                    return true
                }
                11 -> player.isLooping = arg != 0
            }
            if (state == 3 && playWhenReady) {
                if (!player.isPlaying) player.start()
                player.playbackParams = PlaybackParams().setSpeed(speed)
            } else if (state == 3 && player.isPlaying) {
                player.pause()
            }
        } catch (e: Exception) {
            error = e
            state = 1
        }
        val reported = state
        val playing = state == 3 && player.isPlaying
        val at = position()
        engine.handlerWrapper.post { engine.onWorkerState(reported, playing, at, error) }
        return true
    }

    @Synchronized fun position(): Long {
        if (state >= 3) position = player.currentPosition.toLong()
        return position
    }

    @Synchronized fun duration() = if (state >= 3) player.duration.toLong() else 0L

    @Synchronized fun waitUntil(condition: ReleasedCondition, timeoutMs: Long) {
        val end = System.nanoTime() / 1000000 + timeoutMs
        var left = timeoutMs
        try {
            while (!condition.get() && left > 0) {
                (this as Object).wait(left)
                left = end - System.nanoTime() / 1000000
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }
}
