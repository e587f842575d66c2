package extensions;

import android.view.View;

public final class Extensions {
    /**
     * Fades and scales the view in from 60% of its size.
     */
    public static void animate(View view) {
        view.setAlpha(0.0F);
        view.setScaleX(0.6F);
        view.setScaleY(0.6F);
        view.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).setDuration(800L).start();
    }
}
