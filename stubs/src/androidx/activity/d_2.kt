// Stand-in (player): releases an analytics collector (kind 10).
package androidx.activity

import analytics.AnalyticsCollector

class d_2(kind: Int, private val collector: AnalyticsCollector) : Runnable {
    override fun run() { collector.released = true }
}
