package tracking

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

// Records events in memory and in the log; nothing leaves the device.
@Singleton
class AnalyticsTracker @Inject constructor() {
    val events = mutableListOf<String>()

    fun track(name: String, value: String) {
        events += "$name: $value"
        Log.i("Analytics", "$name: $value")
    }
}
