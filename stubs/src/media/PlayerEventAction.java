// Stand-in for the player library: the event telling listeners that release timed out (kind 9, the only one).
package media;

import engine.PlaybackEngine;
import java.util.concurrent.TimeoutException;
import listeners.ListenerRegistry;

public final class PlayerEventAction implements ListenerRegistry.Event {
    public PlayerEventAction(int kind) {
    }

    @Override
    public void invoke(PlaybackEngine.Listener listener) {
        listener.onPlayerError(new TimeoutException("Player release timed out"));
    }
}
