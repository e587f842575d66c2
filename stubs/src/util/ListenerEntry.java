// Stand-in for the player library: one listener of the player with the event flags it has yet to get.
package util;

import engine.PlaybackEngine;
import listeners.ListenerRegistry;
import media.EventFlags;

public final class ListenerEntry {
    public final PlaybackEngine.Listener listener;
    public boolean released;
    public boolean pendingFlags;
    public EventFlags.Builder flagsBuilder = new EventFlags.Builder();

    public ListenerEntry(PlaybackEngine.Listener listener) {
        this.listener = listener;
    }

    public void invoke(int eventFlag, ListenerRegistry.Event event) {
        if (!released) {
            flagsBuilder.add(eventFlag);
            pendingFlags = true;
            event.invoke(listener);
        }
    }

    public void finish(FlagsCallback callback) {
        if (!released && pendingFlags) {
            EventFlags flags = flagsBuilder.build();
            flagsBuilder = new EventFlags.Builder();
            pendingFlags = false;
            callback.invoke(listener, flags);
        }
    }

    public void release(FlagsCallback callback) {
        released = true;
        if (pendingFlags) {
            pendingFlags = false;
            callback.invoke(listener, flagsBuilder.build());
        }
    }
}
