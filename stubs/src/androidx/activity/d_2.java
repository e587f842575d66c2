// Stand-in for the player library: the Runnable that releases an analytics collector (kind 10, the only one).
package androidx.activity;

import analytics.AnalyticsCollector;

public final class d_2 implements Runnable {
    private final AnalyticsCollector collector;

    public d_2(int kind, AnalyticsCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        collector.releaseInternal();
    }
}
