package analytics

import logging.Logger
import javax.inject.Inject

class AnalyticsTracker @Inject constructor(logger: Logger) : tracking.AnalyticsTracker(logger)
