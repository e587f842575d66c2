package analytics

import logging.Logger
import javax.inject.Inject

class AnalyticsTracker @Inject constructor(private val logger: Logger) {
    fun track(event: String, value: Any?) = logger.log("event $event: $value")
}
