/*
 * Hosts the player screen. The view binding and two view models are built lazily, and onCreate
 * wires the transport buttons and seek bar, launches six lifecycle-scoped collectors and one
 * LiveData observer, then sets the content view. Resume and pause drive the holder's controller,
 * the playback engine and two tick runnables, one on the activity and one on the view model, and
 * resume also refreshes the view model. Teardown releases the controller, then the engine in
 * releasePlayer, which unhooks the activity's listener, stops the playback worker, resets the
 * engine's snapshot and detaches track-selector callbacks. The engine field is null-checked before
 * each use and set to null on release.
 */
package com.sydara.centsonneries_ranatdinia.ui;

import android.content.pm.PackageManager;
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
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import analytics.AnalyticsCollector;
import analytics.AnalyticsListener;
import analytics.CollectorRelease;

import audio.SpatializerHelper;

import bandwidth.BandwidthTracker;
import bandwidth.BandwidthTrackerImpl;

import callbacks.ActivityCallback;

import com.sydara.centsonneries_ranatdinia.R;
import com.sydara.centsonneries_ranatdinia.ui.start.StartVM;

import compat.RepeatModeEvent;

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

import controller.ControllerLifecycle;

import databinding.MainBinding;

import engine.AudioFocusHelper;
import engine.PlaybackEngine;
import engine.PlaybackEngineImpl;
import engine.PlaybackSnapshot;
import engine.PlaybackWorker;
import engine.ReleasedCondition;

import functions.ActivityFunction;

import holder.PlayerHolder;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listeners.ListenerRegistry;

import media.AbstractPlayer;
import media.EventFlags;
import media.LibraryModules;
import media.PlayerEventAction;

import mediatools.MediaHelper;

import observers.ObserverAdapter;

import repository.AudioRepository;

import selection.TrackSelectorImpl;

import util.FlagsCallback;
import util.HandlerMessage;
import util.HandlerWrapper;
import util.ListenerEntry;
import util.Logger;
import util.Platform;

public final class MainActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    public static final int DEFAULT_INDEX = 0;
    @Inject
    public AudioRepository audioHelper;
    public boolean wasPlaying;
    @Inject
    public MediaHelper mediaHelper;
    /**
     * Optional holder whose controller, when present, follows the activity's resume, pause and
     * destroy callbacks.
     */
    public PlayerHolder playerHolder;
    public Toast toast;
    public MediaPlayer mediaPlayer;
    /**
     * releasePlayer sets this to null, and each method here that touches it checks for null first,
     * so calls after release leave the engine alone.
     */
    public PlaybackEngine player;
    public final Lazy bindingLazy;
    public final ViewModelLazy mainViewModel;
    public final ViewModelLazy startViewModel;
    public final PlayerEventListener playerListener;
    public boolean playWhenReady;
    /**
     * updateSpeedLabel compares this exactly with 1.0f, so the starting value is labelled Normal.
     */
    public float playbackSpeed;
    public final ActivityResultLauncher permissionLauncher;
    /**
     * onPause removes any pending run of the activity's tick runnable from this main-looper
     * handler.
     */
    public final Handler handler;
    public final Lazy tickRunnable;

    public MainActivity() {
        // NONE mode does no locking, so the binding must only be read on the main thread; it is
        // inflated on the first getBinding call.
        this.bindingLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ActivityLazyInit(this, 0));
        ViewModelProducer mainFactory = new ViewModelProducer(this, 0);
        // ViewModelLazy takes the class, then the store producer, the factory producer and the
        // creation-extras producer, so producer 1 supplies the store and producer 0 the factory;
        // the view model is created on first getValue.
        this.mainViewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(MainVM.class), new ViewModelProducer(this, 1), mainFactory, new CreationExtrasProducer(null, 0, this));
        ViewModelProducer startFactory = new ViewModelProducer(this, 2);
        // Same pattern for StartVM, with producer 3 as the store and producer 2 as the factory.
        this.startViewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(StartVM.class), new ViewModelProducer(this, 3), startFactory, new CreationExtrasProducer(null, 1, this));
        this.playerListener = new PlayerEventListener(this);
        this.playWhenReady = PlayerConfig.autoPlay;
        this.playbackSpeed = 1.0f;
        ActivityResultContracts.RequestPermission contract = new ActivityResultContracts.RequestPermission();
        ActivityCallback callback = new ActivityCallback(15, this);
        // Registered during construction because activity-result launchers must be registered
        // before the activity reaches STARTED.
        this.permissionLauncher = registerForActivityResult(contract, callback);
        this.handler = new Handler(Looper.getMainLooper());
        ActivityLazyInit tickInit = new ActivityLazyInit(this, 1);
        // The default lazy mode is synchronized; the runnable is built on first use in onResume or
        // onPause.
        this.tickRunnable = LazyKt.lazy(tickInit);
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
        SplashScreen.installSplashScreen(this);
        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Forces a right-to-left layout on the content whatever the locale.
        getBinding().content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView textView = getBinding().controls.fastForward;
        // With a label of, say, Forward and fastForwardSeconds of 10, the pattern "%s %ss" yields
        // "Forward 10s".
        String format = String.format("%s %ss", getString(R.string.player_fast_forward), PlayerConfig.fastForwardSeconds);
        textView.setText(format);
        TextView textView2 = getBinding().controls.fastRewind;
        String format2 = String.format("%s %ss", getString(R.string.player_fast_rewind), PlayerConfig.rewindSeconds);
        textView2.setText(format2);
        // Each control gets its own PlayerControlClickListener with a distinct index, 0 for repeat
        // through 5 for speed.
        getBinding().controls.repeat.setOnClickListener(new PlayerControlClickListener(this, 0));
        getBinding().controls.fastForward.setOnClickListener(new PlayerControlClickListener(this, 1));
        getBinding().controls.fastRewind.setOnClickListener(new PlayerControlClickListener(this, 2));
        getBinding().controls.primaryAction.setOnClickListener(new PlayerControlClickListener(this, 3));
        getBinding().controls.secondaryAction.setOnClickListener(new PlayerControlClickListener(this, 4));
        getBinding().controls.speed.setOnClickListener(new PlayerControlClickListener(this, 5));
        // Only onStopTrackingTouch acts, so a seek happens once, when the finger lifts.
        getBinding().controls.seekBar.setOnSeekBarChangeListener(this);
        // The lifecycle scope cancels each of these collectors when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermissionStateCollector(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadingStateCollector(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PlaybackStateCollector(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubtitleCollector(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedItemCollector(this, null));
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ErrorCollector(this, null));
        MainVM viewModel = getViewModel();
        ActivityFunction eventFunction = new ActivityFunction(4, this);
        ObserverAdapter observer = new ObserverAdapter(1, eventFunction);
        // LiveData delivers only while this activity is at least STARTED and drops the observer on
        // destroy; onStop sets the value to null through setItem(null).
        viewModel.events.observe(this, observer);
        // Set last, reusing the binding already inflated by the calls above.
        setContentView(getBinding().root);
    }

    @Override
    public final void onDestroy() {
        // The controller is released before super.onDestroy; the engine is released after it.
        PlayerHolder holder = this.playerHolder;
        if (holder != null) {
            ControllerLifecycle controller = holder.controller;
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
            ControllerLifecycle controller = holder.controller;
            if (controller != null) {
                controller.pause();
            }
        }
        // Cancels any pending tick; onResume runs the tick again directly.
        this.handler.removeCallbacks((Runnable) this.tickRunnable.getValue());
        PlaybackEngine player = this.player;
        if (player != null) {
            // Pause playback while keeping the audio focus state in sync.
            PlaybackEngineImpl engine = (PlaybackEngineImpl) player;
            engine.verifyThread();
            engine.verifyThread();
            int state = engine.playbackSnapshot.state;
            // The engine's current state goes with a false request through the audio focus helper,
            // and the result drives updatePlayWhenReady; the engine itself stays allocated until
            // releasePlayer.
            engine.updatePlayWhenReady(engine.audioFocus.update(state, false), 1, false);
        }
        MainVM viewModel = getViewModel();
        // The view model's tick belongs to the view model's own handler, so it must be removed
        // there.
        viewModel.handler.removeCallbacks((Runnable) viewModel.tickRunnable.getValue());
        super.onPause();
    }

    @Override
    public final void onResume() {
        PlayerHolder holder = this.playerHolder;
        if (holder != null) {
            ControllerLifecycle controller = holder.controller;
            if (controller != null) {
                controller.resume();
            }
        }
        ((Runnable) this.tickRunnable.getValue()).run();
        ((Runnable) getViewModel().tickRunnable.getValue()).run();
        // Clears the selection and relaunches the current-item task with no filter.
        getViewModel().setCurrentItem(null);
        MainVM viewModel = getViewModel();
        // The error is cleared before RefreshTask starts in the view model's scope, which also
        // cancels that task if the view model is cleared.
        viewModel.errorState.setValue(null);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshTask(null, viewModel, null));
        // Below API 29, the storage permission is rechecked on every resume. From API 29 on, this
        // field is not updated here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MainVM permissionViewModel = getViewModel();
            // Any result other than PERMISSION_GRANTED yields false.
            Boolean granted = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            permissionViewModel.storagePermission.setValue(granted);
        }
        super.onResume();
    }

    @Override
    public final void onStop() {
        // Clears the events LiveData through the null branch of setItem.
        getViewModel().setItem(null);
        super.onStop();
    }

    /**
     * With player already null, only the final assignment runs, so a second call does nothing
     * more.
     */
    public final void releasePlayer() {
        PlaybackEngine player = this.player;
        if (player != null) {
            PlayerEventListener listener = this.playerListener;
            PlaybackEngineImpl engine = (PlaybackEngineImpl) player;
            engine.verifyThread();
            listener.getClass();
            // Detach the activity's listener from the player.
            ListenerRegistry listeners = engine.listeners;
            listeners.checkThread();
            CopyOnWriteArraySet entries = (CopyOnWriteArraySet) listeners.entries;
            // A CopyOnWriteArraySet iterator walks a snapshot, so removing the matched entry
            // inside the loop does not disturb iteration; every entry equal to the listener is
            // removed.
            for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) entries) {
                if (entry.listener.equals(listener)) {
                    FlagsCallback flagsCallback = (FlagsCallback) listeners.flagsCallback;
                    // The entry is marked released, and any pending flags are built and delivered
                    // to its listener once more before removal.
                    entry.released = true;
                    if (entry.pendingFlags) {
                        entry.pendingFlags = false;
                        EventFlags flags = entry.flagsBuilder.build();
                        flagsCallback.invoke(entry.listener, flags);
                    }
                    entries.remove(entry);
                }
            }
            // The log line carries the engine's identity hash in hex, the device description and
            // the registered module names.
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(engine))).append(" [AndroidXMedia3/1.1.1] [")
                    .append(Platform.deviceDescription).append("] [");
            String moduleNames;
            // The module names are read while holding the LibraryModules class lock.
            synchronized (LibraryModules.class) {
                moduleNames = LibraryModules.registeredNames;
            }
            Logger.info("ExoPlayerImpl", builder.append(moduleNames).append("]").toString());
            engine.verifyThread();
            int sdkInt = Platform.sdkInt;
            // Below API 21 the engine holds its own AudioTrack, which is released and nulled here.
            if (sdkInt < Build.VERSION_CODES.LOLLIPOP) {
                AudioTrack audioTrack = engine.audioTrack;
                if (audioTrack != null) {
                    audioTrack.release();
                    engine.audioTrack = null;
                }
            }
            // The noisy receiver and both locks are switched off, and the focus helper's listener
            // is set to null before abandon is called.
            engine.noisyReceiver.setEnabled(false);
            engine.wakeLock.setStayAwake(false);
            engine.wifiLock.setStayAwake(false);
            AudioFocusHelper audioFocus = engine.audioFocus;
            audioFocus.listener = null;
            audioFocus.abandon();
            // Stop the playback thread and wait until it has released.
            PlaybackWorker worker = engine.worker;
            boolean released;
            synchronized (worker) {
                // Only a worker that is not yet released and whose looper thread is alive is
                // signalled, then waited on for up to releaseTimeoutMs; the released flag read
                // afterwards tells whether the wait succeeded. A dead thread or an already
                // released worker counts as released.
                if (!worker.released && worker.looper.getThread().isAlive()) {
                    worker.handler.sendEmpty(7);
                    worker.waitUntil(new ReleasedCondition(0, worker), worker.releaseTimeoutMs);
                    released = worker.released;
                } else {
                    released = true;
                }
            }
            // When the worker did not confirm release in time, one event is sent to listeners
            // before they are released.
            if (!released) {
                engine.listeners.send(10, new PlayerEventAction(9));
            }
            engine.listeners.release();
            // A null token removes every pending callback and message on the engine's handler.
            engine.handlerWrapper.handler.removeCallbacksAndMessages(null);
            BandwidthTracker bandwidthMeter = engine.bandwidthMeter;
            AnalyticsListener analytics = engine.analytics;
            ((BandwidthTrackerImpl) bandwidthMeter).dispatcher.removeListener(analytics);
            PlaybackSnapshot snapshot = engine.playbackSnapshot;
            // The snapshot is replaced step by step: offload sleeping is cleared if set, state
            // becomes 1, the loading period resets to the current periodId, buffered position is
            // set to position, and total buffered duration to zero.
            if (snapshot.offloadSleeping) {
                engine.playbackSnapshot = snapshot.withOffloadCleared();
            }
            PlaybackSnapshot idleSnapshot = engine.playbackSnapshot.withState(1);
            engine.playbackSnapshot = idleSnapshot;
            PlaybackSnapshot resetSnapshot = idleSnapshot.withLoadingPeriod(idleSnapshot.periodId);
            engine.playbackSnapshot = resetSnapshot;
            resetSnapshot.bufferedPosition = resetSnapshot.position;
            engine.playbackSnapshot.totalBufferedDuration = 0L;
            AnalyticsCollector collector = (AnalyticsCollector) engine.analytics;
            HandlerWrapper collectorHandler = collector.eventHandler;
            Objects.requireNonNull(collectorHandler);
            // The collector's release runs later, posted to its own event handler; requireNonNull
            // throws if that handler is missing.
            collectorHandler.post(new CollectorRelease(10, collector));
            TrackSelectorImpl trackSelector = (TrackSelectorImpl) engine.trackSelector;
            synchronized (trackSelector.lock) {
                // Spatializer state listeners exist only from API 32 (S_V2). The listener is
                // removed only when both listener and handler are set, and nulling both makes a
                // repeat release skip this block.
                if (sdkInt >= Build.VERSION_CODES.S_V2) {
                    SpatializerHelper spatializerHelper = trackSelector.spatializerHelper;
                    if (spatializerHelper != null) {
                        Object stateListener = spatializerHelper.listener;
                        if (stateListener != null && spatializerHelper.handler != null) {
                            ((Spatializer) spatializerHelper.spatializer)
                                    .removeOnSpatializerStateChangedListener((Spatializer.OnSpatializerStateChangedListener) stateListener);
                            ((Handler) spatializerHelper.handler).removeCallbacksAndMessages(null);
                            spatializerHelper.handler = null;
                            spatializerHelper.listener = null;
                        }
                    }
                }
            }
            // Drops the track selector's invalidation listener and meter.
            trackSelector.invalidationListener = null;
            trackSelector.meter = null;
            Surface surface = engine.surface;
            // Releases and nulls any surface the engine still holds.
            if (surface != null) {
                surface.release();
                engine.surface = null;
            }
        }
        // Runs even when player was already null.
        this.player = null;
    }

    /**
     * true maps to repeat mode 1 and false to 0. For example, true with a current mode of 0 stores
     * 1, sends message 11 with arg1 1 to the worker, queues event 8, runs updateCommands and
     * flushes. An unchanged mode skips all of that but still refreshes the label.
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
                message.message = workerHandler.handler.obtainMessage(11, repeat ? 1 : 0, 0);
                message.send();
                RepeatModeEvent event = new RepeatModeEvent(repeat ? 1 : 0);
                ListenerRegistry listeners = engine.listeners;
                listeners.queue(8, event);
                engine.updateCommands();
                listeners.flush();
            }
            // Defaults are the repeat-one icon and player_repeat for false; true switches to the
            // repeat icon and player_repeat_off. With player null, even the label stays unchanged.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_round_repeat_one_medium);
            String string = getString(R.string.player_repeat);
            if (repeat) {
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_round_repeat_medium);
                string = getString(R.string.player_repeat_off);
            }
            getBinding().controls.repeat.setText(string);
            // The drawable goes above the text, and the other sides are cleared.
            getBinding().controls.repeat.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable, (Drawable) null, (Drawable) null);
        }
    }

    /**
     * Hidden controls are GONE, so they take no layout space.
     */
    public final void setControlsVisible(boolean visible) {
        getBinding().controls.controlsContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setSubtitle(String str) {
        // TextUtils.isEmpty treats null and "" alike, so both cases set blank text and hide the
        // view.
        if (!TextUtils.isEmpty(str)) {
            getBinding().controls.subtitle.setText(String.format("%s", str));
            getBinding().controls.subtitle.setVisibility(View.VISIBLE);
            return;
        }
        getBinding().controls.subtitle.setText(String.format("%s", ""));
        getBinding().controls.subtitle.setVisibility(View.GONE);
    }

    public final void updateSpeedLabel() {
        // Exact float comparison: 1.0f shows (Normal), and other values print through
        // Float.toString, so 1.5f shows (1.5) and 2.0f shows (2.0).
        if (this.playbackSpeed == 1.0f) {
            getBinding().controls.speed.setText(String.format("%s (Normal)", getString(R.string.player_speed)));
        } else {
            getBinding().controls.speed.setText(String.format("%s (%s)", getString(R.string.player_speed), this.playbackSpeed));
        }
    }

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
            // Progress is widened to long and passed unchanged as the position within the current
            // item, so the seek bar range must use the same unit as seekTo.
            long position = seekBar.getProgress();
            AbstractPlayer abstractPlayer = (AbstractPlayer) player;
            abstractPlayer.seekTo(((PlaybackEngineImpl) abstractPlayer).currentItemIndex(), position);
        }
    }
}
