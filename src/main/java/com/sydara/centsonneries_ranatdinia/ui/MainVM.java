/*
 * Holds the player screen's state for MainActivity. Permission, loading, playback, subtitle,
 * selection, error, counter and profile values live in state flows, and item events live in a
 * LiveData. One Job backs a main-dispatcher scope for every task launched here, and onCleared
 * cancels that Job along with the view model's tick. Construction seeds the initial values,
 * switches playback to ReadyState and starts InitialLoadTask; the setters launch further tasks,
 * while stopPlayback resets fields directly.
 */
package com.sydara.centsonneries_ranatdinia.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import components.CurrentItemTask;
import components.EffectTask;
import components.InitialLoadTask;
import components.ItemLoadTask;

import dagger.hilt.android.lifecycle.HiltViewModel;

import data.TrackRepository;

import filter.TrackFilter;

import app.factory.ViewFactory;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import model.ProfileState;
import model.TrackItem;

import repository.AudioRepository;

import sound.SoundEffect;

import state.ReadyState;
import state.StoppedState;

import storage.FileStore;

import tracking.AnalyticsTracker;

/**
 * Each MutableStateFlow is exposed to the activity through a read-only StateFlow.
 */
@HiltViewModel
public final class MainVM extends ViewModel {
    public final AudioRepository playerRepo;
    public final TrackRepository trackRepo;
    public final FileStore fileStore;
    public final AnalyticsTracker analytics;
    public final CompletableJob job;
    public final CoroutineScope scope;
    public final Handler handler;
    public final Lazy tickRunnable;
    public final MutableStateFlow storagePermission;
    public final StateFlow storagePermissionFlow;
    public final MutableStateFlow loadingState;
    public final StateFlow loading;
    public final MutableStateFlow playbackState;
    public final StateFlow playbackStateFlow;
    public final MutableStateFlow subtitleState;
    public final StateFlow subtitle;
    public final MutableLiveData events;
    public final MutableStateFlow selectedItemState;
    public final StateFlow selectedItemFlow;
    public final MutableStateFlow errorState;
    public final StateFlow error;
    public final MutableStateFlow counterState;
    public final StateFlow counter;
    public final MutableStateFlow profileState;
    public final StateFlow<ProfileState> state;

    @Inject
    public MainVM(AudioRepository playerRepo, TrackRepository trackRepo, FileStore fileStore, AnalyticsTracker analytics) {
        this.playerRepo = playerRepo;
        this.trackRepo = trackRepo;
        this.fileStore = fileStore;
        this.analytics = analytics;
        // A Job with no parent; cancelling it in onCleared cancels every coroutine in scope,
        // including the RefreshTask the activity launches there.
        this.job = JobKt.Job(null);
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        // Tasks start on the main thread because the dispatcher is Dispatchers.Main.
        this.scope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(this.job));
        this.handler = new Handler(Looper.getMainLooper());
        ViewFactory tickInit = new ViewFactory(6, this);
        // The activity runs this in onResume and removes it from handler in onPause.
        this.tickRunnable = LazyKt.lazy(tickInit);
        // One Boolean.FALSE seeds both the permission flow and the loading flow.
        Boolean initial = Boolean.FALSE;
        this.storagePermission = StateFlowKt.MutableStateFlow(initial);
        this.storagePermissionFlow = FlowKt.asStateFlow(this.storagePermission);
        this.loadingState = StateFlowKt.MutableStateFlow(initial);
        this.loading = FlowKt.asStateFlow(this.loadingState);
        this.playbackState = StateFlowKt.MutableStateFlow(StoppedState.INSTANCE);
        this.playbackStateFlow = FlowKt.asStateFlow(this.playbackState);
        this.subtitleState = StateFlowKt.MutableStateFlow("");
        this.subtitle = FlowKt.asStateFlow(this.subtitleState);
        this.events = new MutableLiveData();
        this.selectedItemState = StateFlowKt.MutableStateFlow(null);
        this.selectedItemFlow = FlowKt.asStateFlow(this.selectedItemState);
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.error = FlowKt.asStateFlow(this.errorState);
        this.counterState = StateFlowKt.MutableStateFlow(0);
        this.counter = FlowKt.asStateFlow(this.counterState);
        this.profileState = StateFlowKt.MutableStateFlow(new ProfileState(null));
        this.state = FlowKt.asStateFlow(this.profileState);
        // The flow is created with StoppedState and set to ReadyState before any collector
        // subscribes, so collectors first see ReadyState.
        this.playbackState.setValue(ReadyState.INSTANCE);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitialLoadTask(this, null));
    }

    @Override
    public final void onCleared() {
        // Handler posts are not coroutines, so cancelling the job would not remove a pending tick;
        // it is removed first.
        this.handler.removeCallbacks((Runnable) this.tickRunnable.getValue());
        this.job.cancel(null);
    }

    /**
     * Lock-free increment: read the value, then compareAndSet it to value plus one, rereading and
     * retrying if another writer got in first. For example, 3 becomes 4.
     */
    public final void incrementCounter() {
        MutableStateFlow state;
        Object value;
        do {
            state = this.counterState;
            value = state.getValue();
        } while (!state.compareAndSet(value, ((Number) value).intValue() + 1));
    }

    /**
     * A null item clears events immediately, and LiveData setValue allows that only on the main
     * thread; any other item is loaded by ItemLoadTask.
     */
    public final void setItem(TrackItem item) {
        if (item == null) {
            this.events.setValue(null);
        } else {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemLoadTask(this, item, null));
        }
    }

    public final void setCurrentItem(TrackFilter currentItem) {
        // The selection is cleared synchronously, before the task for the given filter runs; the
        // filter may be null.
        this.selectedItemState.setValue(null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CurrentItemTask(currentItem, this, null));
    }

    public final void playEffect(SoundEffect effect) {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EffectTask(this, effect, null));
    }

    /**
     * Returns playback, selection and subtitle to the values their flows were created with and
     * clears the repository's current track; loading, error and counter are left unchanged.
     */
    public final void stopPlayback() {
        this.playbackState.setValue(StoppedState.INSTANCE);
        this.selectedItemState.setValue(null);
        this.subtitleState.setValue("");
        this.trackRepo.setCurrent(null);
    }
}
