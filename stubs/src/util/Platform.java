// Stand-in for the player library: facts of the device it runs on.
package util;

import android.os.Build;

public final class Platform {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final String deviceDescription = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + sdkInt;
}
