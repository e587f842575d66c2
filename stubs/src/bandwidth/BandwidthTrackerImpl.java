// Stand-in for the player library: the bandwidth meter with the listeners its dispatcher holds.
package bandwidth;

import analytics.AnalyticsListener;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BandwidthTrackerImpl implements BandwidthTracker {
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher {
        private final CopyOnWriteArrayList<AnalyticsListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(AnalyticsListener listener) {
            listeners.add(listener);
        }

        public void removeListener(AnalyticsListener listener) {
            listeners.remove(listener);
        }
    }
}
