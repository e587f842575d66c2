// Stand-in (player): releases an analytics collector (kind 10).
package analytics

class CollectorRelease(kind: Int, private val collector: AnalyticsCollector) : Runnable {
    override fun run() { collector.released = true }
}
