// Stand-in for the player library: the event telling listeners of a new repeat mode.
package compat;

import engine.PlaybackEngine;
import listeners.ListenerRegistry;

public final class RepeatModeEvent implements ListenerRegistry.Event {
    private final int mode;

    public RepeatModeEvent(int mode) {
        this.mode = mode;
    }

    @Override
    public void invoke(PlaybackEngine.Listener listener) {
        listener.onRepeatModeChanged(mode);
    }
}
