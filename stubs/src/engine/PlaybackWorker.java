// Stand-in for the player library: the playback thread, which plays one Uri with android.media.MediaPlayer.
package engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import java.io.IOException;
import util.HandlerWrapper;

/**
 * Messages: 0 prepare, 1 play when ready (arg1), 3 seek (obj ms), 4 speed (obj), 6 stop, 7 release,
 * 11 repeat mode (arg1). After each, the state is posted to the engine on the application thread.
 * The MediaPlayer is made on this thread, so its callbacks come here too.
 */
public final class PlaybackWorker implements Handler.Callback {
    public final Looper looper;
    public final HandlerWrapper handler;
    public final long releaseTimeoutMs = 500;
    public boolean released;
    private final Context context;
    private final Uri uri;
    private final PlaybackEngineImpl engine;
    private MediaPlayer player;
    private int state = 1;
    private boolean playWhenReady;
    private boolean looping;
    private float speed = 1.0f;
    private long position;

    PlaybackWorker(Context context, Uri uri, PlaybackEngineImpl engine) {
        this.context = context;
        this.uri = uri;
        this.engine = engine;
        HandlerThread thread = new HandlerThread("Playback", Process.THREAD_PRIORITY_AUDIO);
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new HandlerWrapper(new Handler(looper, this));
        handler.sendEmpty(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return step(msg.what, msg.arg1, msg.obj);
    }

    /** what -1 is an event of the MediaPlayer itself: arg the new state, obj the error or null. */
    private synchronized boolean step(int what, int arg, Object obj) {
        Exception error = null;
        try {
            switch (what) {
                case -1:
                    state = arg;
                    error = (Exception) obj;
                    if (state == 3 && position > 0) {
                        player.seekTo((int) position);
                    }
                    apply();
                    break;
                case 0:
                    player = new MediaPlayer();
                    player.setOnPreparedListener(mp -> step(-1, 3, null));
                    player.setOnCompletionListener(mp -> step(-1, 4, null));
                    player.setOnErrorListener((mp, code, extra) -> step(-1, 1, new IOException("MediaPlayer error " + code + ", " + extra)));
                    player.setDataSource(context, uri);
                    player.setLooping(looping);
                    player.prepareAsync();
                    state = 2;
                    break;
                case 1:
                    playWhenReady = arg != 0;
                    apply();
                    break;
                case 3:
                    position = (Long) obj;
                    if (state >= 3) {
                        player.seekTo((int) position);
                        state = 3;
                        apply();
                    }
                    break;
                case 4:
                    speed = (Float) obj;
                    apply();
                    break;
                case 6:
                    position();
                    player.reset();
                    state = 1;
                    break;
                case 7:
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    state = 1;
                    looper.quit();
                    released = true;
                    notifyAll();
                    return true;
                case 11:
                    looping = arg != 0;
                    player.setLooping(looping);
                    break;
            }
        } catch (IOException | RuntimeException e) {
            error = e;
            state = 1;
        }
        report(error);
        return true;
    }

    /** Starts or pauses the ready player as playWhenReady says; the speed is set only while playing. */
    private void apply() {
        if (state != 3) {
            return;
        }
        if (playWhenReady) {
            if (!player.isPlaying()) {
                player.start();
            }
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    private void report(Exception error) {
        int reported = state;
        boolean playing = reported == 3 && player.isPlaying();
        long at = position();
        engine.handlerWrapper.post(() -> engine.onWorkerState(reported, playing, at, error));
    }

    public synchronized long position() {
        if (state >= 3) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    public synchronized long duration() {
        return state >= 3 ? player.getDuration() : 0;
    }

    /** Waits on this monitor until the condition holds or timeoutMs have passed. */
    public synchronized void waitUntil(ReleasedCondition condition, long timeoutMs) {
        long end = System.nanoTime() / 1000000 + timeoutMs;
        for (long left = timeoutMs; !condition.get() && left > 0; left = end - System.nanoTime() / 1000000) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
