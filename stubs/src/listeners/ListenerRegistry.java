// Stand-in for the player library: the player's listeners, told of events on the application thread.
package listeners;

import android.os.Looper;
import engine.PlaybackEngine;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import util.FlagsCallback;
import util.ListenerEntry;

public final class ListenerRegistry {
    public interface Event {
        void invoke(PlaybackEngine.Listener listener);
    }

    public final CopyOnWriteArraySet<ListenerEntry> entries = new CopyOnWriteArraySet<>();
    public final FlagsCallback flagsCallback;
    private final Thread thread;
    private final ArrayDeque<Runnable> queued = new ArrayDeque<>();
    private boolean released;

    public ListenerRegistry(Looper looper, FlagsCallback flagsCallback) {
        this.thread = looper.getThread();
        this.flagsCallback = flagsCallback;
    }

    public void checkThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    public void add(PlaybackEngine.Listener listener) {
        checkThread();
        if (!released) {
            entries.add(new ListenerEntry(listener));
        }
    }

    /** Queues the event for the listeners present now; flush() delivers it. */
    public void queue(int eventFlag, Event event) {
        checkThread();
        List<ListenerEntry> targets = new ArrayList<>(entries);
        queued.add(() -> {
            for (ListenerEntry entry : targets) {
                entry.invoke(eventFlag, event);
            }
        });
    }

    /** Delivers the queued events, then each listener's onEvents with the flags it got. */
    public void flush() {
        checkThread();
        while (!queued.isEmpty()) {
            queued.poll().run();
        }
        for (ListenerEntry entry : entries) {
            entry.finish(flagsCallback);
        }
    }

    public void send(int eventFlag, Event event) {
        queue(eventFlag, event);
        flush();
    }

    public void release() {
        checkThread();
        for (ListenerEntry entry : entries) {
            entry.release(flagsCallback);
        }
        entries.clear();
        released = true;
    }
}
