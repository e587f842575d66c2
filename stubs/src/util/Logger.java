// Stand-in for the player library: its log, handed to android.util.Log.
package util;

import android.util.Log;

public final class Logger {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
