/*
 * Starts the app's main screen through App.start() on Robolectric, then checks the version label,
 * the keep-screen-on window flag, the right-to-left content layout and the two seek button labels.
 */
package com.sydara.centsonneries_ranatdinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydara.centsonneries_ranatdinia.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensStartScreen() throws Exception {
        MainActivity activity = App.start().get();
        assertEquals("V.1.10", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // FLAG_KEEP_SCREEN_ON is a single bit of the window flags, so masking with it passes
        // whatever other flags are also set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getBinding().content.getLayoutDirection());
        assertEquals("Forward 10s", ((TextView) activity.findViewById(R.id.fast_forward)).getText().toString());
        assertEquals("Rewind 10s", ((TextView) activity.findViewById(R.id.fast_rewind)).getText().toString());
    }
}
