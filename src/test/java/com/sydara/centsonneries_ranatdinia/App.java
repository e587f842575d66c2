/*
 * Test helpers start the app, let posted work finish and click views, so each test sees a settled
 * screen.
 */
package com.sydara.centsonneries_ranatdinia;

import android.view.View;

import phone.Phone;

import com.sydara.centsonneries_ranatdinia.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as Android does and lets its main looper and worker threads run. */
public final class App {
    public static ActivityController<MainActivity> start() throws Exception {
        // Runs before the activity is built, so its creation already sees the registration.
        Phone.registerSounds(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    public static void settle() throws InterruptedException {
        // Six rounds of draining the main looper with 40 ms of real sleep give worker threads at
        // least 240 ms to post back.
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(40);
        }
        // A last drain runs whatever the final sleep let in.
        ShadowLooper.idleMainLooper();
    }

    public static void tap(View view) throws InterruptedException {
        view.performClick();
        // Clicks run their handlers at once; settling lets navigation and background work land
        // before the caller checks.
        settle();
    }
}
