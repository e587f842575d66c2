package com.sydara.centsonneries_ranatdinia.ui;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.Spatializer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.a1_2;

import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;

import audio.SpatializerHelper;

import bandwidth.BandwidthTracker;
import bandwidth.BandwidthTrackerImpl;

import callbacks.ActivityCallback;

import com.sydara.centsonneries_ranatdinia.R;
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM;

import common.CommonHelpers;

import compat.RepeatModeEvent;
import compat.SplashScreenApi31;
import compat.SplashScreenCompat;

import components.BaseActivity;
import components.CreationExtrasProducer;
import components.ActivityLazyInit;
import components.ErrorCollector;
import components.LoadingStateCollector;
import components.PermissionStateCollector;
import components.PlaybackStateCollector;
import components.PlayerControlClickListener;
import components.PlayerEventListener;
import components.RefreshTask;
import components.SelectedItemCollector;
import components.SubtitleCollector;
import components.ViewModelProducer;

import config.PlayerConfig;

import contracts.PermissionsContract;

import controller.ControllerLifecycle;
import controller.PlayerController;

import cues.CueDefaults;

import databinding.MainBinding;

import drawables.DrawableHelper;

import engine.AudioFocusHelper;
import engine.PlaybackEngine;
import engine.PlaybackEngineImpl;
import engine.PlaybackSnapshot;
import engine.PlaybackWorker;
import engine.ReleasedCondition;

import functions.ActivityFunction;

import helpers.KotlinHelpers;

import holder.PlayerHolder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import lazy.LazyMode;
import lazy.LazyValue;
import lazy.SyncLazyValue;

import listeners.ListenerRegistry;

import media.AbstractPlayer;
import media.EventFlags;
import media.LibraryModules;
import media.PlayerEventAction;

import mediatools.MediaHelper;

import observers.ObserverAdapter;

import permissions.ContextHelper;

import reflection.ClassRefs;

import repository.AudioRepository;

import selection.TrackSelectorImpl;

import util.FlagsCallback;
import util.HandlerMessage;
import util.HandlerWrapper;
import util.ListenerEntry;
import util.Logger;
import util.Platform;

/**
 * Player screen. It is also the seek bar listener, which seeks only when a drag ends.
 */
public final class MainActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    public static final int DEFAULT_INDEX = 0;
    @Inject
    public AudioRepository audioHelper;
    public boolean wasPlaying;
    @Inject
    public MediaHelper mediaHelper;
    public PlayerHolder playerHolder;
    public Toast toast;
    public MediaPlayer mediaPlayer;
    public PlaybackEngine player;
    public final LazyValue bindingLazy;
    public final a1_2 mainViewModel;
    public final a1_2 startViewModel;
    public final PlayerEventListener playerListener;
    public boolean playWhenReady;
    public float playbackSpeed;
    public final androidx.activity.result.d_2 permissionLauncher;
    public final Handler handler;
    public final SyncLazyValue tickRunnable;

    public MainActivity() {
        LazyMode[] lazyModes = LazyMode.values();
        this.bindingLazy = CommonHelpers.lazyOf(new ActivityLazyInit(this, 0));
        ViewModelProducer mainFactory = new ViewModelProducer(this, 0);
        this.mainViewModel = new a1_2(ClassRefs.kotlinClass(MainVM.class), new ViewModelProducer(this, 1), mainFactory, new CreationExtrasProducer(null, 0, this));
        ViewModelProducer startFactory = new ViewModelProducer(this, 2);
        this.startViewModel = new a1_2(ClassRefs.kotlinClass(StartVM.class), new ViewModelProducer(this, 3), startFactory, new CreationExtrasProducer(null, 1, this));
        this.playerListener = new PlayerEventListener(this);
        // Starts from PlayerConfig.autoPlay. This class never assigns it again after construction.
        this.playWhenReady = PlayerConfig.autoPlay;
        // 1.0f is the value updateSpeedLabel shows as "(Normal)"; any other value is printed as a
        // number.
        this.playbackSpeed = 1.0f;
        PermissionsContract contract = new PermissionsContract();
        ActivityCallback callback = new ActivityCallback(15, this);
        this.permissionLauncher = new androidx.activity.result.d_2<>(registerForActivityResult(contract, callback));
        // Main-looper handler, so the tick runnable posted through it always runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        ActivityLazyInit tickInit = new ActivityLazyInit(this, 1);
        // Lazy, so onResume and onPause get the same Runnable instance. removeCallbacks only
        // cancels posts of that exact instance.
        this.tickRunnable = new SyncLazyValue(tickInit);
    }

    public final MainBinding getBinding() {
        return (MainBinding) this.bindingLazy.getValue();
    }

    public final MainVM getViewModel() {
        return (MainVM) this.mainViewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        (Build.VERSION.SDK_INT >= 31 ? new SplashScreenApi31(this) : new SplashScreenCompat(this)).install();
        // 128 is FLAG_KEEP_SCREEN_ON, which keeps the screen on while this window is visible.
        getWindow().addFlags(128);
        // 1 is LAYOUT_DIRECTION_RTL, which forces a right-to-left layout on the content whatever
        // the locale.
        getBinding().content.setLayoutDirection(1);
        TextView textView = (TextView) getBinding().controls.fastForward;
        // Builds the label, the seconds and an "s" suffix. With the string "Forward" and
        // fastForwardSeconds 10, the text is "Forward 10s". The rewind label below follows the
        // same pattern.
        String format = String.format("%s %ss", Arrays.copyOf(new Object[]{getString(R.string.player_fast_forward), Integer.valueOf(PlayerConfig.fastForwardSeconds)}, 2));
        textView.setText(format);
        TextView textView2 = (TextView) getBinding().controls.fastRewind;
        String format2 = String.format("%s %ss", Arrays.copyOf(new Object[]{getString(R.string.player_fast_rewind), Integer.valueOf(PlayerConfig.rewindSeconds)}, 2));
        textView2.setText(format2);
        ((TextView) getBinding().controls.repeat).setOnClickListener(new PlayerControlClickListener(this, 0));
        ((TextView) getBinding().controls.fastForward).setOnClickListener(new PlayerControlClickListener(this, 1));
        ((TextView) getBinding().controls.fastRewind).setOnClickListener(new PlayerControlClickListener(this, 2));
        ((TextView) getBinding().controls.primaryAction).setOnClickListener(new PlayerControlClickListener(this, 3));
        ((TextView) getBinding().controls.secondaryAction).setOnClickListener(new PlayerControlClickListener(this, 4));
        ((TextView) getBinding().controls.speed).setOnClickListener(new PlayerControlClickListener(this, 5));
        ((SeekBar) getBinding().controls.seekBar).setOnSeekBarChangeListener(this);
        // Each onCreate launches these six collectors again, so a recreated activity gets its own
        // set.
        KotlinHelpers.launch(com.bumptech.glide.c_2.k(this), null, new PermissionStateCollector(this, null), 3);
        KotlinHelpers.launch(com.bumptech.glide.c_2.k(this), null, new LoadingStateCollector(this, null), 3);
        KotlinHelpers.launch(com.bumptech.glide.c_2.k(this), null, new PlaybackStateCollector(this, null), 3);
        KotlinHelpers.launch(com.bumptech.glide.c_2.k(this), null, new SubtitleCollector(this, null), 3);
        KotlinHelpers.launch(com.bumptech.glide.c_2.k(this), null, new SelectedItemCollector(this, null), 3);
        KotlinHelpers.launch(com.bumptech.glide.c_2.k(this), null, new ErrorCollector(this, null), 3);
        MainVM viewModel = getViewModel();
        ActivityFunction eventFunction = new ActivityFunction(4, this);
        ObserverAdapter observer = new ObserverAdapter(1, eventFunction);
        viewModel.events.d(this, observer);
        // Content is set only after the binding's views have their text and listeners.
        setContentView(getBinding().root);
    }

    @Override
    public final void onDestroy() {
        // The controller is released before super.onDestroy and the player after it. releasePlayer
        // also clears the player field.
        PlayerHolder holder = this.playerHolder;
        if (holder != null) {
            ControllerLifecycle controller = (PlayerController) holder.controller;
            if (controller != null) {
                controller.release();
            }
        }
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public final void onPause() {
        PlayerHolder holder = this.playerHolder;
        if (holder != null) {
            ControllerLifecycle controller = (PlayerController) holder.controller;
            if (controller != null) {
                controller.pause();
            }
        }
        // Both tick runnables are stopped here so nothing posts to the main handlers while paused.
        // onResume restarts them.
        this.handler.removeCallbacks((Runnable) this.tickRunnable.getValue());
        PlaybackEngine player = this.player;
        if (player != null) {
            // Pause playback while keeping the audio focus state in sync.
            PlaybackEngineImpl engine = (PlaybackEngineImpl) player;
            engine.verifyThread();
            engine.verifyThread();
            int state = engine.playbackSnapshot.state;
            // Play-when-ready false is passed through the audio focus helper together with the
            // current state, and the engine applies what the helper returns.
            engine.updatePlayWhenReady(engine.audioFocus.update(state, false), 1, false);
        }
        MainVM viewModel = getViewModel();
        // The view model's ticker is stopped too, on its own handler.
        viewModel.handler.removeCallbacks((Runnable) viewModel.tickRunnable.getValue());
        super.onPause();
    }

    @Override
    public final void onResume() {
        PlayerHolder holder = this.playerHolder;
        if (holder != null) {
            ControllerLifecycle controller = (PlayerController) holder.controller;
            if (controller != null) {
                controller.resume();
            }
        }
        ((Runnable) this.tickRunnable.getValue()).run();
        ((Runnable) getViewModel().tickRunnable.getValue()).run();
        // Each resume clears the current item and the error, then starts a refresh.
        getViewModel().setCurrentItem(null);
        MainVM viewModel = getViewModel();
        viewModel.errorState.setValue(null);
        KotlinHelpers.launch(viewModel.scope, null, new RefreshTask(null, viewModel, null), 3);
        // Below API 29, the storage permission is rechecked on every resume; 0 is
        // PERMISSION_GRANTED. From API 29 on, this field is not updated here.
        if (Build.VERSION.SDK_INT < 29) {
            MainVM permissionViewModel = getViewModel();
            Boolean granted = ContextHelper.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
            permissionViewModel.storagePermission.setValue(granted);
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        // Null takes setItem's clearing branch, so no load task is launched.
        getViewModel().setItem(null);
        super.onStop();
    }

    /**
     * Tears the engine down in order: listener, platform resources, playback thread, listeners,
     * snapshot, track selector, surface. It ends with player null, even when it already was.
     */
    public final void releasePlayer() {
        PlaybackEngine player = this.player;
        if (player != null) {
            PlayerEventListener listener = this.playerListener;
            PlaybackEngineImpl engine = (PlaybackEngineImpl) player;
            engine.verifyThread();
            // getClass() throws on a null listener before the registry is touched.
            listener.getClass();
            // Detach the activity's listener from the player.
            ListenerRegistry listeners = engine.listeners;
            listeners.checkThread();
            CopyOnWriteArraySet entries = (CopyOnWriteArraySet) listeners.entries;
            // Removing inside the loop is allowed because a CopyOnWriteArraySet iterator walks a
            // snapshot and never throws ConcurrentModificationException.
            for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) entries) {
                if (entry.listener.equals(listener)) {
                    FlagsCallback flagsCallback = (FlagsCallback) listeners.flagsCallback;
                    // The entry is marked released. Pending flags are cleared before being
                    // delivered, so the listener gets its final flags exactly once.
                    entry.released = true;
                    if (entry.pendingFlags) {
                        entry.pendingFlags = false;
                        EventFlags flags = entry.flagsBuilder.build();
                        flagsCallback.invoke(entry.listener, flags);
                    }
                    entries.remove(entry);
                }
            }
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(engine))).append(" [AndroidXMedia3/1.1.1] [")
                    .append(Platform.deviceDescription).append("] [");
            HashSet modules = LibraryModules.registered;
            String moduleNames;
            // registeredNames is read under the LibraryModules class lock.
            synchronized (LibraryModules.class) {
                moduleNames = LibraryModules.registeredNames;
            }
            Logger.info("ExoPlayerImpl", builder.append(moduleNames).append("]").toString());
            engine.verifyThread();
            int sdkInt = Platform.sdkInt;
            // Only below API 21 does the engine hold its own AudioTrack to release.
            if (sdkInt < 21) {
                AudioTrack audioTrack = engine.audioTrack;
                if (audioTrack != null) {
                    audioTrack.release();
                    engine.audioTrack = null;
                }
            }
            engine.noisyReceiver.setEnabled(false);
            engine.wakeLock.setStayAwake(false);
            engine.wifiLock.setStayAwake(false);
            AudioFocusHelper audioFocus = engine.audioFocus;
            // The listener is dropped before abandon runs, so abandon has no listener to call
            // back.
            audioFocus.listener = null;
            audioFocus.abandon();
            // Stop the playback thread and wait until it has released.
            PlaybackWorker worker = engine.worker;
            boolean released;
            synchronized (worker) {
                // A worker that is already released, or whose looper thread is dead, counts as
                // released. The message is sent and the wait entered only when the thread can
                // still handle it.
                if (!worker.released && worker.looper.getThread().isAlive()) {
                    worker.handler.sendEmpty(7);
                    // Waits at most releaseTimeoutMs; released then shows whether the worker
                    // finished in time.
                    worker.waitUntil(new ReleasedCondition(0, worker), worker.releaseTimeoutMs);
                    released = worker.released;
                } else {
                    released = true;
                }
            }
            // Listeners hear of a timed-out release before the registry itself is released below.
            if (!released) {
                engine.listeners.send(10, new PlayerEventAction(9));
            }
            engine.listeners.release();
            // A null token removes every pending callback and message on the engine handler.
            engine.handlerWrapper.handler.removeCallbacksAndMessages(null);
            BandwidthTracker bandwidthMeter = engine.bandwidthMeter;
            AnalyticsListener analytics = engine.analytics;
            ((BandwidthTrackerImpl) bandwidthMeter).dispatcher.removeListener(analytics);
            PlaybackSnapshot snapshot = engine.playbackSnapshot;
            // The offload sleeping flag is cleared before the state change.
            if (snapshot.offloadSleeping) {
                engine.playbackSnapshot = snapshot.withOffloadCleared();
            }
            // Each with-call yields a new snapshot that is stored back at once, and the loading
            // period is reset to the playing period. The buffered position then equals the
            // position: position 42000 gives bufferedPosition 42000, and totalBufferedDuration
            // becomes 0.
            PlaybackSnapshot idleSnapshot = engine.playbackSnapshot.withState(1);
            engine.playbackSnapshot = idleSnapshot;
            PlaybackSnapshot resetSnapshot = idleSnapshot.withLoadingPeriod(idleSnapshot.periodId);
            engine.playbackSnapshot = resetSnapshot;
            resetSnapshot.bufferedPosition = resetSnapshot.position;
            engine.playbackSnapshot.totalBufferedDuration = 0L;
            AnalyticsCollector collector = (AnalyticsCollector) engine.analytics;
            HandlerWrapper collectorHandler = collector.eventHandler;
            // Throws if the collector has no event handler, rather than posting nowhere.
            CommonHelpers.checkNotNull(collectorHandler);
            collectorHandler.post(new androidx.activity.d_2(10, collector));
            TrackSelectorImpl trackSelector = (TrackSelectorImpl) engine.trackSelector;
            // The spatializer teardown runs under trackSelector.lock and only from API 32, where
            // Spatializer exists.
            synchronized (trackSelector.lock) {
                if (sdkInt >= 32) {
                    SpatializerHelper spatializerHelper = trackSelector.spatializerHelper;
                    if (spatializerHelper != null) {
                        Object stateListener = spatializerHelper.listener;
                        // Removed only when both the listener and the handler are set. Both are
                        // nulled afterwards, so a second pass skips this.
                        if ((Spatializer.OnSpatializerStateChangedListener) stateListener != null && (Handler) spatializerHelper.handler != null) {
                            ((Spatializer) spatializerHelper.spatializer)
                                    .removeOnSpatializerStateChangedListener((Spatializer.OnSpatializerStateChangedListener) stateListener);
                            ((Handler) spatializerHelper.handler).removeCallbacksAndMessages(null);
                            spatializerHelper.handler = null;
                            spatializerHelper.listener = null;
                        }
                    }
                }
            }
            trackSelector.invalidationListener = null;
            trackSelector.meter = null;
            Surface surface = engine.surface;
            // The surface is released once and the field nulled.
            if (surface != null) {
                surface.release();
                engine.surface = null;
            }
            int marker = CueDefaults.marker;
        }
        this.player = null;
    }

    /**
     * Maps true to repeat mode 1 and false to 0. The engine is told only when the mode changes,
     * but the button is redrawn on every call while a player exists. With no player, nothing
     * happens.
     */
    public final void updateRepeat(boolean repeat) {
        PlaybackEngine player = this.player;
        if (player != null) {
            PlaybackEngineImpl engine = (PlaybackEngineImpl) player;
            engine.verifyThread();
            if (engine.repeatMode != (repeat ? 1 : 0)) {
                engine.repeatMode = repeat ? 1 : 0;
                HandlerWrapper workerHandler = engine.worker.handler;
                workerHandler.getClass();
                HandlerMessage message = HandlerWrapper.newMessage();
                // arg1 carries the new mode, 1 or 0.
                message.message = workerHandler.handler.obtainMessage(11, repeat ? 1 : 0, 0);
                message.send();
                RepeatModeEvent event = new RepeatModeEvent(repeat ? 1 : 0);
                ListenerRegistry listeners = engine.listeners;
                // The event is queued rather than sent, and flushed only after updateCommands.
                listeners.queue(8, event);
                engine.updateCommands();
                listeners.flush();
            }
            Object lock = ContextHelper.lock;
            Drawable drawable = DrawableHelper.getDrawable(this, R.drawable.ic_round_repeat_one_medium);
            String string = getString(R.string.player_repeat);
            // With repeat on, the button shows ic_round_repeat_medium with player_repeat_off. With
            // repeat off, it shows ic_round_repeat_one_medium with player_repeat.
            if (repeat) {
                drawable = DrawableHelper.getDrawable(this, R.drawable.ic_round_repeat_medium);
                string = getString(R.string.player_repeat_off);
            }
            ((TextView) getBinding().controls.repeat).setText(string);
            ((TextView) getBinding().controls.repeat).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
        }
    }

    /**
     * 8 is GONE, so hidden controls take no layout space; 0 is VISIBLE.
     */
    public final void setControlsVisible(boolean visible) {
        ((LinearLayout) getBinding().controls.controlsContainer).setVisibility(visible ? 0 : 8);
    }

    public final void setSubtitle(String str) {
        // Null and empty strings both hide the subtitle and reset its text to empty.
        if (!TextUtils.isEmpty(str)) {
            ((TextView) getBinding().controls.subtitle).setText(String.format("%s", Arrays.copyOf(new Object[]{str}, 1)));
            ((TextView) getBinding().controls.subtitle).setVisibility(0);
            return;
        }
        ((TextView) getBinding().controls.subtitle).setText(String.format("%s", Arrays.copyOf(new Object[]{""}, 1)));
        ((TextView) getBinding().controls.subtitle).setVisibility(8);
    }

    public final void updateSpeedLabel() {
        // This is an exact float comparison, so only 1.0f reads "(Normal)". At 1.5f the label is
        // the player_speed string followed by " (1.5)".
        if (this.playbackSpeed == 1.0f) {
            ((TextView) getBinding().controls.speed).setText(String.format("%s (Normal)", Arrays.copyOf(new Object[]{getString(R.string.player_speed)}, 1)));
        } else {
            ((TextView) getBinding().controls.speed).setText(String.format("%s (%s)", Arrays.copyOf(new Object[]{getString(R.string.player_speed), Float.valueOf(this.playbackSpeed)}, 2)));
        }
    }

    /**
     * Left empty so dragging does not seek; the seek happens in onStopTrackingTouch.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        PlaybackEngine player = this.player;
        if (player != null) {
            // Progress is used directly as the seek position within the current item, so the bar's
            // range must use the same unit.
            long position = seekBar.getProgress();
            AbstractPlayer abstractPlayer = (AbstractPlayer) player;
            abstractPlayer.seekTo(((PlaybackEngineImpl) abstractPlayer).currentItemIndex(), position);
        }
    }
}
