// Stand-in (player): the analytics collector and its type.
package analytics

import util.HandlerWrapper

interface AnalyticsListener

class AnalyticsCollector(@JvmField val eventHandler: HandlerWrapper) : AnalyticsListener {
    @JvmField var released = false
}
