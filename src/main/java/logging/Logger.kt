/*
 * Writes debug messages to the Android log under the tag Sounds.
 */
package logging

import android.util.Log
import javax.inject.Inject

class Logger @Inject constructor() {
    fun log(message: String) {
        Log.d("Sounds", message)
    }
}
