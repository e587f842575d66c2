// Stand-in: androidx.core.content.ContextCompat (its lock and checkSelfPermission; other statics inherited).
package permissions;

import android.content.Context;
import androidx.core.content.ContextCompat;

public class ContextHelper extends ContextCompat {
    public static final Object lock = new Object();

    public static int checkPermission(Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
