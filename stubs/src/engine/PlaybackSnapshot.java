// Stand-in for the player library: the player's state as the application thread sees it.
package engine;

import android.net.Uri;

public final class PlaybackSnapshot implements Cloneable {
    public final Uri periodId;
    public Uri loadingPeriodId;
    public int state;
    public boolean offloadSleeping;
    public long position;
    public long bufferedPosition;
    public long totalBufferedDuration;

    public PlaybackSnapshot(Uri periodId, int state) {
        this.periodId = periodId;
        this.loadingPeriodId = periodId;
        this.state = state;
    }

    private PlaybackSnapshot copy() {
        try {
            return (PlaybackSnapshot) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public PlaybackSnapshot withState(int state) {
        PlaybackSnapshot snapshot = copy();
        snapshot.state = state;
        return snapshot;
    }

    public PlaybackSnapshot withOffloadCleared() {
        PlaybackSnapshot snapshot = copy();
        snapshot.offloadSleeping = false;
        return snapshot;
    }

    public PlaybackSnapshot withLoadingPeriod(Uri periodId) {
        PlaybackSnapshot snapshot = copy();
        snapshot.loadingPeriodId = periodId;
        return snapshot;
    }
}
