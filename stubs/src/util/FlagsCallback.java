// Stand-in for the player library: what a listener is told once its events of one round are delivered.
package util;

import engine.PlaybackEngine;
import media.EventFlags;

public interface FlagsCallback {
    void invoke(PlaybackEngine.Listener listener, EventFlags flags);
}
