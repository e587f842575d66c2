// Stand-in for the player library: the analytics collector, released on its own event handler.
package analytics;

import android.os.Handler;
import android.os.Looper;
import util.HandlerWrapper;

public final class AnalyticsCollector implements AnalyticsListener {
    public final HandlerWrapper eventHandler;
    public boolean released;

    public AnalyticsCollector(Looper looper) {
        this.eventHandler = new HandlerWrapper(new Handler(looper));
    }

    public void releaseInternal() {
        released = true;
    }
}
