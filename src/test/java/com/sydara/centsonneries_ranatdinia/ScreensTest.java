/*
 * Robolectric tests of the about, help and releases screens and the in-app time counter. Each test
 * starts the app and opens a screen from the start screen. It then checks the text, the outgoing
 * intents or the return to the start destination.
 */
package com.sydara.centsonneries_ranatdinia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.sydara.centsonneries_ranatdinia.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import model.ProfileState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private MainActivity a;

    /**
     * Each call starts a fresh app, so tests share no screen state.
     */
    private void open(int button) throws Exception {
        a = App.start().get();
        App.tap(a.findViewById(button));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void back() throws Exception {
        App.tap(a.findViewById(R.id.ib_back));
        assertEquals(R.id.start, Navigation.findNavController(a, R.id.content).getCurrentDestination().getId());
    }

    private void opens(int id, String action, int uri) throws Exception {
        App.tap(a.findViewById(id));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(action, i.getAction());
        // Only the contact row adds a mailto: prefix to its string; the other rows pass their URL
        // string as is.
        assertEquals((id == R.id.container_contact ? "mailto:" : "") + a.getString(uri), i.getDataString());
    }

    @Test
    public void about() throws Exception {
        open(R.id.ib_about);
        assertEquals("V.1.10", text(R.id.tv_version));
        assertEquals("Alex Morgan", text(R.id.psychologist_name_tv));
        assertEquals("Sound designer", text(R.id.psychologist_spec_tv));
        assertEquals(a.getString(R.string.author_experience), text(R.id.exp_details_tv));
        assertEquals(a.getString(R.string.author_education), text(R.id.edu_details_tv));
        int n = (Integer) a.getViewModel().counter.getValue();
        // Sixty-one seconds after reading n, the display shows n plus 61 seconds. For n = 0 that
        // is 00:01:01, so the check holds while n + 1 stays below 60.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(String.format("00:01:%02d", n + 1), text(R.id.tv_time_in_app));
        opens(R.id.container_contact, Intent.ACTION_SENDTO, R.string.contact_email);
        opens(R.id.container_privacy, Intent.ACTION_VIEW, R.string.privacy_url);
        opens(R.id.tv_store, Intent.ACTION_VIEW, R.string.store_url);
        opens(R.id.container_services, Intent.ACTION_VIEW, R.string.services_url);
    }

    @Test
    public void help() throws Exception {
        open(R.id.btn_help);
        assertEquals(a.getString(R.string.help_text), text(R.id.tv_help));
        back();
    }

    @Test
    public void releases() throws Exception {
        open(R.id.btn_releases);
        int rows = ((RecyclerView) a.findViewById(R.id.rv_releases)).getChildCount();
        // One row is expected for each release note.
        assertEquals(a.getResources().getStringArray(R.array.release_notes).length, rows);
        back();
    }

    @Test
    public void counterTicksOnlyWhileResumed() throws Exception {
        var c = App.start();
        var counter = c.get().getViewModel().counter;
        c.pause();
        int n = (Integer) counter.getValue();
        // While paused, five seconds add no ticks.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(n, counter.getValue());
        c.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The check expects two ticks after resuming and one second passing.
        assertEquals(n + 2, counter.getValue());
    }

    @Test
    public void nullSpecialistLeavesProfile() throws Exception {
        open(R.id.ib_about);
        // A profile with no specialist leaves the shown name unchanged.
        a.getViewModel().profileState.setValue(new ProfileState(null));
        App.settle();
        assertEquals("Alex Morgan", text(R.id.psychologist_name_tv));
    }
}
