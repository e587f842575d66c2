/*
 * Robolectric tests of the ringtone list, reached by tapping play on the start screen. They cover
 * playing and stopping a row, setting a row as the default sound of a chosen type, and the paths
 * that end without setting anything.
 */
package com.sydara.centsonneries_ranatdinia;

import static android.app.AppOpsManager.*;
import static android.media.RingtoneManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;
import com.sydara.centsonneries_ranatdinia.ui.MainActivity;
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import sounds.*;

@RunWith(RobolectricTestRunner.class)
public class RingtonesTest {
    MainActivity a;
    RecyclerView rv;

    @Before
    public void open() throws Exception {
        a = App.start().get();
        App.tap(a.findViewById(R.id.btn_play));
        rv = a.findViewById(R.id.rv_ringtones);
    }

    List<SoundItem> items() {
        // Reads the list state kept by the start view model, the one StartWatchJob re-marks.
        return ((SoundListState) ((StartVM) a.startViewModel.getValue()).listView.getValue()).items;
    }

    Dialog set() throws Exception {
        // Opens the set dialog of the third row.
        App.tap(rv.getChildAt(2).findViewById(R.id.ib_item_set));
        return ShadowDialog.getLatestDialog();
    }

    void tap(Dialog d, int id) throws Exception {
        App.tap(d.findViewById(id));
    }

    @Test
    public void playStopBack() throws Exception {
        List<SoundItem> idle = items();
        // Three rows, one per bundled sound.
        assertEquals(3, rv.getChildCount());
        // Tapping the second row starts a player and marks only that item as playing.
        App.tap(rv.getChildAt(1));
        assertNotNull(a.player);
        for (int i = 0; i < 3; i++) assertEquals(i == 1 ? PlayState.PLAYING : PlayState.IDLE, items().get(i).state);
        App.tap(a.findViewById(R.id.secondary_action));
        // Stopping returns every item to idle, equal field by field to the first list.
        assertEquals(idle, items());
        App.tap(a.findViewById(R.id.ib_back));
        assertNotNull(a.findViewById(R.id.btn_play));
    }

    @Test
    public void setsChosenType() throws Exception {
        Dialog d = set();
        tap(d, R.id.rb_type_notifications);
        tap(d, R.id.container_positive);
        // Only the chosen type gets the third item's URI; the ringtone default stays unset.
        assertEquals(items().get(2).uri, getActualDefaultRingtoneUri(a, TYPE_NOTIFICATION));
        assertNull(getActualDefaultRingtoneUri(a, TYPE_RINGTONE));
    }

    @Test
    public void refusalsSetNothing() throws Exception {
        // Declining the dialog sets nothing.
        tap(set(), R.id.container_negative);
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), a.getPackageName(), MODE_IGNORED);
        Dialog d = set();
        // With the write-settings op ignored, confirming leads to a second dialog whose confirm
        // opens the system write-settings screen.
        tap(d, R.id.container_positive);
        tap(ShadowDialog.getLatestDialog(), R.id.container_positive);
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        // With storage refused, the same flow asks for WRITE_EXTERNAL_STORAGE instead.
        a.getViewModel().storagePermission.setValue(false);
        tap(d, R.id.container_positive);
        tap(ShadowDialog.getLatestDialog(), R.id.container_positive);
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // t takes 1, 2 and 4, the ringtone, notification and alarm types; none was set.
        for (int t = 1; t <= 4; t *= 2) assertNull(getActualDefaultRingtoneUri(a, t));
    }
}
