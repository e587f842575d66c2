// Stand-in for the player library: a player of one Uri, played by PlaybackWorker on its own thread.
package engine;

import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;
import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import bandwidth.BandwidthTracker;
import bandwidth.BandwidthTrackerImpl;
import listeners.ListenerRegistry;
import media.AbstractPlayer;
import media.LibraryModules;
import selection.TrackSelectorImpl;
import util.HandlerWrapper;

/**
 * Lives on the main looper, where its listeners hear of events: 4 playback state, 7 is-playing,
 * 8 repeat mode, 10 error, 13 available commands.
 */
public final class PlaybackEngineImpl extends AbstractPlayer implements PlaybackEngine {
    static {
        LibraryModules.register("engine.mediaplayer");
    }

    public final ListenerRegistry listeners;
    public final HandlerWrapper handlerWrapper;
    public final AudioFocusHelper audioFocus;
    public final NoisyReceiver noisyReceiver = new NoisyReceiver();
    public final StayAwake wakeLock = new StayAwake();
    public final StayAwake wifiLock = new StayAwake();
    public final BandwidthTracker bandwidthMeter = new BandwidthTrackerImpl();
    public final AnalyticsListener analytics;
    public final PlaybackWorker worker;
    public final TrackSelectorImpl trackSelector;
    public PlaybackSnapshot playbackSnapshot;
    public AudioTrack audioTrack;
    public Surface surface;
    public int repeatMode;
    private boolean playWhenReady;
    private boolean playing;
    private int commands;

    /** MediaPlayer holds no locks and no noisy-output receiver here: these only record the wish. */
    public static final class NoisyReceiver {
        public boolean enabled;
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
    }

    public static final class StayAwake {
        public boolean stayAwake;
        public void setStayAwake(boolean stayAwake) { this.stayAwake = stayAwake; }
    }

    public PlaybackEngineImpl(Context context, Uri uri) {
        Looper looper = Looper.getMainLooper();
        listeners = new ListenerRegistry(looper, (listener, flags) -> listener.onEvents(this, flags));
        handlerWrapper = new HandlerWrapper(new Handler(looper));
        audioFocus = new AudioFocusHelper(context, this);
        analytics = new AnalyticsCollector(looper);
        ((BandwidthTrackerImpl) bandwidthMeter).dispatcher.addListener(analytics);
        playbackSnapshot = new PlaybackSnapshot(uri, 2);
        worker = new PlaybackWorker(context, uri, this);
        trackSelector = new TrackSelectorImpl(worker, bandwidthMeter);
    }

    public void verifyThread() {
        listeners.checkThread();
    }

    /** Applies the audio focus command (1 play, 0 wait, -1 do not play) to playWhenReady. */
    public void updatePlayWhenReady(int command, int reason, boolean playWhenReady) {
        this.playWhenReady = playWhenReady && command != -1;
        worker.handler.handler.obtainMessage(1, this.playWhenReady && command == 1 ? 1 : 0, reason).sendToTarget();
    }

    /** Commands: 1 play/pause and 2 seek while a track is loaded; a change shows in onEvents (13). */
    public void updateCommands() {
        int available = playbackSnapshot.state == 1 ? 0 : 3;
        if (available != commands) {
            commands = available;
            listeners.queue(13, listener -> { });
        }
    }

    /** The worker's state, posted to the main looper after each of its steps. */
    void onWorkerState(int state, boolean isPlaying, long position, Exception error) {
        PlaybackSnapshot previous = playbackSnapshot;
        playbackSnapshot = previous.withState(state);
        playbackSnapshot.position = position;
        if (state != previous.state) {
            listeners.queue(4, listener -> listener.onPlaybackStateChanged(state));
        }
        if (isPlaying != playing) {
            playing = isPlaying;
            listeners.queue(7, listener -> listener.onIsPlayingChanged(isPlaying));
        }
        if (error != null) {
            listeners.queue(10, listener -> listener.onPlayerError(error));
        }
        boolean awake = playWhenReady && (state == 2 || state == 3);
        wakeLock.setStayAwake(awake);
        wifiLock.setStayAwake(awake);
        updateCommands();
        listeners.flush();
    }

    @Override
    public void addListener(PlaybackEngine.Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        verifyThread();
        updatePlayWhenReady(audioFocus.update(playbackSnapshot.state, playWhenReady), 1, playWhenReady);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return worker.position();
    }

    @Override
    public long getDuration() {
        return worker.duration();
    }

    /** One track per engine, so the index is always that of the first item. */
    @Override
    public int currentItemIndex() {
        return 0;
    }

    @Override
    public void seekTo(int itemIndex, long positionMs) {
        verifyThread();
        worker.handler.handler.obtainMessage(3, positionMs).sendToTarget();
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        verifyThread();
        worker.handler.handler.obtainMessage(4, speed).sendToTarget();
    }

    @Override
    public void stop() {
        verifyThread();
        audioFocus.update(1, playWhenReady);
        worker.handler.sendEmpty(6);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }
}
