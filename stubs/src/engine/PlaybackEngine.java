// Stand-in (player): the player; states 1 idle, 2 buffering, 3 ready, 4 ended.
package engine;

import media.EventFlags;

public interface PlaybackEngine {
    interface Listener {
        default void onIsPlayingChanged(boolean isPlaying) { }
        default void onPlaybackStateChanged(int state) { }
        default void onRepeatModeChanged(int repeatMode) { }
        default void onPlayerError(Exception error) { }
        default void onEvents(PlaybackEngine player, EventFlags events) { }
    }

    void addListener(Listener listener);
    void setPlayWhenReady(boolean playWhenReady);
    boolean getPlayWhenReady();
    void play();
    void pause();
    boolean isPlaying();
    long getCurrentPosition();
    long getDuration();
    void seekTo(long positionMs);
    void setPlaybackSpeed(float speed);
    void stop();
    int getRepeatMode();
}
