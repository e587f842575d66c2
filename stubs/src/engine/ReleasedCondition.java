// Stand-in for the player library: "the playback thread has released" (kind 0, the only one).
package engine;

public final class ReleasedCondition {
    private final PlaybackWorker worker;

    public ReleasedCondition(int kind, PlaybackWorker worker) {
        this.worker = worker;
    }

    public boolean get() {
        return worker.released;
    }
}
