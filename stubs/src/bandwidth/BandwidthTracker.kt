// Stand-in (player): the bandwidth meter and its listeners.
package bandwidth

import analytics.AnalyticsListener
import java.util.concurrent.CopyOnWriteArrayList

interface BandwidthTracker

class BandwidthTrackerImpl : BandwidthTracker {
    @JvmField val dispatcher = Dispatcher()

    /**
     * Only stores listeners; the real meter also sends them samples.
     */
    class Dispatcher {
        private val listeners = CopyOnWriteArrayList<AnalyticsListener>()
        fun addListener(listener: AnalyticsListener) = listeners.add(listener)
        fun removeListener(listener: AnalyticsListener) = listeners.remove(listener)
    }
}
