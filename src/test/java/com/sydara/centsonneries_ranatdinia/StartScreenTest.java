/*
 * Robolectric tests of the start screen. They check that each button opens its destination and
 * back returns, and that back from start finishes the activity. They also cover the click sound
 * and its off switch across activities, the disabled play button, the state copy mask and the file
 * factory rules.
 */
package com.sydara.centsonneries_ranatdinia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.factory.FileHolder;
import app.factory.ViewFactory;

import com.sydara.centsonneries_ranatdinia.ui.MainActivity;
import com.sydara.centsonneries_ranatdinia.ui.start.StartFragment;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import startstate.StartUiState;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    static Fragment host(MainActivity a) {
        // The nav host fragment sits in the content container; the start fragment is its first
        // child.
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    static int dest(MainActivity a) {
        return NavHostFragment.findNavController(host(a)).getCurrentDestination().getId();
    }

    static void tapTo(MainActivity a, int view, int dest) throws Exception {
        App.tap(a.findViewById(view));
        assertEquals(dest, dest(a));
        // Back must return to start, checked after settling.
        a.getOnBackPressedDispatcher().onBackPressed();
        App.settle();
        assertEquals(R.id.start, dest(a));
    }

    @Test
    public void buttonsOpenTheirScreensAndBackLeaves() throws Exception {
        MainActivity a = App.start().get();
        assertEquals(a.getString(R.string.action_play), ((TextView) a.findViewById(R.id.tv_play)).getText().toString());
        tapTo(a, R.id.btn_play, R.id.ringtones);
        tapTo(a, R.id.btn_releases, R.id.releases);
        tapTo(a, R.id.ib_about, R.id.about);
        View help = a.findViewById(R.id.btn_help);
        // Two clicks before settling still give one help entry, so a single back then returns to
        // start.
        help.performClick();
        help.performClick();
        App.settle();
        assertEquals(R.id.help, dest(a));
        a.getOnBackPressedDispatcher().onBackPressed();
        App.settle();
        // Back on the start screen finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void clickSoundDialogsAndSoundSwitch() throws Exception {
        MainActivity a = App.start().get();
        App.tap(a.findViewById(R.id.ib_share));
        assertEquals(R.id.share, dest(a));
        // Opening share played the click effect.
        assertTrue(a.mediaPlayer.isPlaying());
        App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.container_positive));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        App.tap(a.findViewById(R.id.ib_review));
        assertEquals(R.id.review, dest(a));
        // Confirming the review dialog opens a view intent and returns to start.
        App.tap(ShadowDialog.getLatestDialog().findViewById(R.id.container_positive));
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(R.id.start, dest(a));
        // Effects start on, so this tap turns them off.
        App.tap(a.findViewById(R.id.ib_sound_effects));
        a.mediaPlayer = null;
        // With effects off, no player is created for the click.
        App.tap(a.findViewById(R.id.ib_about));
        assertNull(a.mediaPlayer);
        // A new activity reads the stored setting, so it stays silent too.
        MainActivity b = App.start().get();
        App.tap(b.findViewById(R.id.ib_about));
        assertNull(b.mediaPlayer);
    }

    @Test
    public void greyedPlayIsDead() throws Exception {
        MainActivity a = App.start().get();
        StartFragment f = (StartFragment) host(a).getChildFragmentManager().getFragments().get(0);
        View play = a.findViewById(R.id.btn_play);
        // Disabling greys the background with a color filter and blocks navigation.
        StartFragment.setPlayEnabled(f, false);
        App.tap(play);
        assertEquals(R.id.start, dest(a));
        assertNotNull(play.getBackground().getColorFilter());
        StartFragment.setPlayEnabled(f, true);
        // Enabling clears the filter and keeps the click listener.
        assertNull(play.getBackground().getColorFilter());
        assertTrue(play.hasOnClickListeners());
    }

    @Test
    public void stateMaskAndFileRules() {
        StartUiState s = new StartUiState("e", false, "c", true, true);
        // Mask 29 is bits 0, 2, 3 and 4, so error, config, showExtra and soundEffects keep the
        // state's values; only isLoading comes from the arguments.
        assertEquals(new StartUiState("e", true, "c", true, true), StartUiState.copy(s, null, true, null, false, false, 29));
        Function0<Object> pb = () -> new File("user.pb");
        // Kind 1 rejects a file named user.pb.
        assertThrows(IllegalStateException.class, () -> new ViewFactory(1, pb).invoke());
        // A nano-time name gives a file that no earlier call in this run has used.
        String name = "t" + System.nanoTime() + ".preferences_pb";
        new ViewFactory(0, new FileHolder(() -> new File(name))).invoke();
        // The same file again, this time absolute, is rejected.
        assertThrows(IllegalStateException.class,
                () -> new ViewFactory(0, new FileHolder(() -> new File(name).getAbsoluteFile())).invoke());
    }
}
