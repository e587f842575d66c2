// Stand-in for the player library: audio focus for one player through AudioManager.
package engine;

import android.content.Context;
import android.media.AudioManager;

public final class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    public PlaybackEngineImpl listener;
    private final AudioManager manager;
    private boolean focused;

    public AudioFocusHelper(Context context, PlaybackEngineImpl listener) {
        this.manager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /** Returns the player command: 1 play when ready, -1 do not play. Idle (state 1) gives focus up. */
    public int update(int state, boolean playWhenReady) {
        if (state == 1) {
            abandon();
            return playWhenReady ? 1 : -1;
        }
        if (!playWhenReady) {
            return -1;
        }
        if (!focused) {
            focused = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        return focused ? 1 : -1;
    }

    public void abandon() {
        if (focused) {
            manager.abandonAudioFocus(this);
            focused = false;
        }
    }

    /** Gain resumes (1), a lasting loss stops (-1), a passing loss waits (0). */
    @Override
    public void onAudioFocusChange(int change) {
        if (change == AudioManager.AUDIOFOCUS_LOSS) {
            focused = false;
        }
        PlaybackEngineImpl engine = listener;
        if (engine != null) {
            engine.updatePlayWhenReady(change > 0 ? 1 : change == AudioManager.AUDIOFOCUS_LOSS ? -1 : 0, 3, engine.getPlayWhenReady());
        }
    }
}
