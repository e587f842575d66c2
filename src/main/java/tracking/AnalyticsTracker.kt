package tracking

import logging.Logger
import javax.inject.Inject

// Records app events in the log; nothing leaves the device.
class AnalyticsTracker @Inject constructor(private val logger: Logger) {
    fun track(event: String, value: Any?) = logger.log("event $event: $value")
}
