/*
 * Robolectric tests of the player controls on MainActivity. Setup starts the app, picks the second
 * track, registers its length with ShadowMediaPlayer, selects it and keeps the resulting
 * PlaybackEngineImpl. The tests drive buttons, lifecycle and the seek bar and read engine state
 * back.
 */
package com.sydara.centsonneries_ranatdinia;

import static org.junit.Assert.*;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.sydara.centsonneries_ranatdinia.ui.*;
import engine.*;
import java.util.concurrent.*;
import model.TrackItem;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    ActivityController<MainActivity> c;
    MainActivity a;
    MainVM vm;
    PlaybackEngineImpl e;

    @Before
    public void choose() throws Exception {
        c = App.start();
        a = c.get();
        vm = a.getViewModel();
        // Index 1 is the track whose subtitle controls() expects to read Bell. ShadowMediaPlayer
        // needs media info for this data source before it can prepare.
        TrackItem t = vm.trackRepo.tracks().get(1);
        // a minute long, room to move forward
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a, t.getUri()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        vm.setItem(t);
        App.settle();
        // Read after settling, once the selection has created the player.
        e = (PlaybackEngineImpl) a.player;
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    void tap(int id) throws Exception {
        App.tap(a.findViewById(id));
    }

    @Test
    public void controls() throws Exception {
        assertEquals(View.VISIBLE, a.findViewById(R.id.controls_container).getVisibility());
        assertEquals("Bell", text(R.id.subtitle));
        assertTrue(e.isPlaying());
        assertEquals("Pause", text(R.id.primary_action));
        tap(R.id.primary_action);
        assertFalse(e.isPlaying());
        assertEquals("Play", text(R.id.primary_action));
        // Repeat toggles between two modes: the first tap gives mode 1, labelled Repeat off, and
        // the second mode 0, labelled Repeat.
        tap(R.id.repeat);
        assertEquals("Repeat off", text(R.id.repeat));
        assertEquals(1, e.getRepeatMode());
        tap(R.id.repeat);
        assertEquals("Repeat", text(R.id.repeat));
        assertEquals(0, e.getRepeatMode());
        tap(R.id.speed);
        assertEquals("Speed (1.25)", text(R.id.speed));
        // One tap showed 1.25 and five more return to Normal, so the speed steps cycle every six
        // taps.
        for (int i = 0; i < 5; i++) tap(R.id.speed);
        assertEquals("Speed (Normal)", text(R.id.speed));
        SeekBar bar = a.findViewById(R.id.seek_bar);
        // Setting progress alone does not seek; the position moves only when tracking stops.
        bar.setProgress(100);
        App.settle();
        assertEquals(0, e.getCurrentPosition());
        a.onStopTrackingTouch(bar);
        App.settle();
        assertEquals(100, e.getCurrentPosition());
        // Fast forward adds 10 s, taking 100 to 10100; rewind takes it back to 100.
        tap(R.id.fast_forward);
        assertEquals(10100, e.getCurrentPosition());
        tap(R.id.fast_rewind);
        assertEquals(100, e.getCurrentPosition());
    }

    @Test
    public void pauseResumeStop() throws Exception {
        // Pausing the activity pauses playback and resuming restarts it.
        c.pause();
        App.settle();
        assertFalse(e.isPlaying());
        c.resume();
        App.settle();
        assertTrue(e.isPlaying());
        // The secondary action stops playback: controls hide, the activity drops its player and
        // the worker is released.
        tap(R.id.secondary_action);
        assertEquals(View.GONE, a.findViewById(R.id.controls_container).getVisibility());
        assertNull(a.player);
        assertTrue(e.worker.released);
    }

    @Test
    public void aboutStops() throws Exception {
        // Opening the about screen stops and releases the player as well.
        tap(R.id.ib_about);
        assertNull(a.player);
        assertTrue(e.worker.released);
    }

    @Test
    public void releaseTimeout() throws Exception {
        Exception[] error = new Exception[1];
        e.addListener(new PlaybackEngine.Listener() {
            public void onPlayerError(Exception x) { error[0] = x; }
        });
        // the playback thread blocks until release gives up
        synchronized (error) {
            // The test thread already holds the lock, so this runnable parks the playback thread
            // until the block ends, which is after releasePlayer returns.
            new Handler(e.worker.looper).post(() -> { synchronized (error) { } });
            a.releasePlayer();
        }
        // Release reports its timeout through the listener and still clears the player.
        assertTrue(error[0] instanceof TimeoutException);
        assertNull(a.player);
    }

    @Test
    public void tickAndError() throws Exception {
        int count = (Integer) vm.counter.getValue();
        // One second of main-looper time adds exactly one tick.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(count + 1, vm.counter.getValue());
        // A new error value appears as a toast.
        vm.errorState.setValue("Boom");
        App.settle();
        assertEquals("Boom", ShadowToast.getTextOfLatestToast());
    }
}
