package com.sydara.centsonneries_ranatdinia.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.z0_2;

import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.timepicker.a_2;

import components.CurrentItemTask;
import components.EffectTask;
import components.InitialLoadTask;
import components.ItemLoadTask;

import coroutines.DispatcherRegistry;
import coroutines.JobImpl;
import coroutines.MainDispatcher;

import dagger.hilt.android.lifecycle.HiltViewModel;

import data.TrackRepository;

import filter.TrackFilter;

import flow.MutableState;
import flow.ReadOnlyState;

import app.factory.ViewFactory;

import helpers.KotlinHelpers;

import javax.inject.Inject;

import lazy.SyncLazyValue;

import model.ProfileState;
import model.TrackItem;

import repository.AudioRepository;

import scheduling.DefaultScheduler;

import scopes.MainDispatcherProvider;
import scopes.ScopeImpl;

import sound.SoundEffect;

import state.ReadyState;
import state.StoppedState;

import storage.FileStore;

import tracking.AnalyticsTracker;

/**
 * Each MutableState is exposed to the activity through a ReadOnlyState wrapper.
 */
@HiltViewModel
public final class MainVM extends z0_2 {
    public final AudioRepository playerRepo;
    public final TrackRepository trackRepo;
    public final FileStore fileStore;
    public final AnalyticsTracker analytics;
    public final JobImpl job;
    public final ScopeImpl scope;
    public final Handler handler;
    public final SyncLazyValue tickRunnable;
    public final MutableState storagePermission;
    public final ReadOnlyState storagePermissionFlow;
    public final MutableState loadingState;
    public final ReadOnlyState loading;
    public final MutableState playbackState;
    public final ReadOnlyState playbackStateFlow;
    public final MutableState subtitleState;
    public final ReadOnlyState subtitle;
    public final d0_2 events;
    public final MutableState selectedItemState;
    public final ReadOnlyState selectedItemFlow;
    public final MutableState errorState;
    public final ReadOnlyState error;
    public final MutableState counterState;
    public final ReadOnlyState counter;
    public final MutableState profileState;
    public final ReadOnlyState<ProfileState> state;

    @Inject
    public MainVM(AudioRepository playerRepo, TrackRepository trackRepo, FileStore fileStore, AnalyticsTracker analytics) {
        this.playerRepo = playerRepo;
        this.trackRepo = trackRepo;
        this.fileStore = fileStore;
        this.analytics = analytics;
        this.job = new JobImpl(null);
        DefaultScheduler defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        MainDispatcher mainDispatcher = MainDispatcherProvider.dispatcher;
        mainDispatcher.getClass();
        // Work launched in scope runs on the main dispatcher and is tied to job.
        this.scope = h4_2.a(com.bumptech.glide.d_2.E(mainDispatcher, this.job));
        this.handler = new Handler(Looper.getMainLooper());
        ViewFactory tickInit = new ViewFactory(6, this);
        this.tickRunnable = new SyncLazyValue(tickInit);
        // storagePermission and loading both start as FALSE.
        Boolean initial = Boolean.FALSE;
        this.storagePermission = a_2.a(initial);
        this.storagePermissionFlow = new ReadOnlyState(this.storagePermission);
        this.loadingState = a_2.a(initial);
        this.loading = new ReadOnlyState(this.loadingState);
        this.playbackState = a_2.a(StoppedState.INSTANCE);
        this.playbackStateFlow = new ReadOnlyState(this.playbackState);
        this.subtitleState = a_2.a("");
        this.subtitle = new ReadOnlyState(this.subtitleState);
        this.events = new d0_2();
        this.selectedItemState = a_2.a(null);
        this.selectedItemFlow = new ReadOnlyState(this.selectedItemState);
        this.errorState = a_2.a(null);
        this.error = new ReadOnlyState(this.errorState);
        this.counterState = a_2.a(0);
        this.counter = new ReadOnlyState(this.counterState);
        this.profileState = a_2.a(new ProfileState(null));
        this.state = new ReadOnlyState(this.profileState);
        // StoppedState is replaced with ReadyState before the initial load starts, so collectors
        // that attach later first see ReadyState.
        this.playbackState.setValue(ReadyState.INSTANCE);
        // The initial load is launched once per view model instance.
        KotlinHelpers.launch(this.scope, null, new InitialLoadTask(this, null), 3);
    }

    @Override
    public final void b() {
        this.handler.removeCallbacks((Runnable) this.tickRunnable.getValue());
        h4_2.c(this.job);
    }

    /**
     * Compare-and-set loop: it retries if another writer changed the value between the read and
     * the set, so each call adds exactly one (4 becomes 5). At Integer.MAX_VALUE the int addition
     * wraps to Integer.MIN_VALUE.
     */
    public final void incrementCounter() {
        MutableState state;
        Object value;
        do {
            state = this.counterState;
            value = state.getValue();
        } while (!state.compareAndSet(value, ((Number) value).intValue() + 1));
    }

    public final void setItem(TrackItem item) {
        // Null goes to events instead of launching an item load.
        if (item == null) {
            this.events.f(null);
        } else {
            KotlinHelpers.launch(this.scope, null, new ItemLoadTask(this, item, null), 3);
        }
    }

    public final void setCurrentItem(TrackFilter currentItem) {
        // Cleared before the task starts, so collectors see null even if the task never sets a
        // value.
        this.selectedItemState.setValue(null);
        KotlinHelpers.launch(this.scope, null, new CurrentItemTask(currentItem, this, null), 3);
    }

    public final void playEffect(SoundEffect effect) {
        KotlinHelpers.launch(this.scope, null, new EffectTask(this, effect, null), 3);
    }

    public final void stopPlayback() {
        this.playbackState.setValue(StoppedState.INSTANCE);
        this.selectedItemState.setValue(null);
        this.subtitleState.setValue("");
        this.trackRepo.setCurrent(null);
    }
}
