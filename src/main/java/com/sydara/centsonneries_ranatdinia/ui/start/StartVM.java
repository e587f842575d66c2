/*
 * Owns the start screen's state in three state flows, each exposed through a read-only StateFlow
 * view, plus a private coroutine scope on the main dispatcher. The constructor seeds the flows
 * with empty lists and a default StartUiState, updates the UI state through a compareAndSet loop,
 * then launches StartLoadJob and StartWatchJob in that scope. onCleared cancels the parent job,
 * which cancels both coroutines. resetItemsToIdle rewrites the sound list so every item is in the
 * IDLE play state.
 */
package com.sydara.centsonneries_ranatdinia.ui.start;

import android.net.Uri;

import androidx.lifecycle.ViewModel;

import config.ConfigProvider;

import dagger.hilt.android.lifecycle.HiltViewModel;

import events.EventHandler;

import items.ItemsState;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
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

import logging.Logger;

import repository.SessionStore;
import repository.SoundRepository;

import sounds.PlayState;
import sounds.SoundItem;
import sounds.SoundListState;

import startscreen.StartLoadJob;
import startscreen.StartWatchJob;

import startstate.StartUiState;

import tracking.AnalyticsTracker;

@HiltViewModel
public final class StartVM extends ViewModel {
    public final EventHandler eventHandler;
    public final SoundRepository soundRepo;
    public final AnalyticsTracker analyticsTracker;
    public final SessionStore sessionStore;
    public final ConfigProvider configProvider;
    public final Logger logger;

    /**
     * This job is the parent of every coroutine launched in viewModelScope, so cancelling it in
     * onCleared stops all of them together.
     */
    public final CompletableJob viewModelJob;
    public final CoroutineScope viewModelScope;
    public final MutableStateFlow itemsFlow;
    public final StateFlow itemsView;
    public final MutableStateFlow uiState;
    public final StateFlow uiView;
    public final MutableStateFlow listState;
    public final StateFlow listView;

    @Inject
    public StartVM(EventHandler eventHandler,
                   SoundRepository soundRepo,
                   AnalyticsTracker analyticsTracker,
                   SessionStore sessionStore,
                   ConfigProvider configProvider,
                   Logger logger) {
        super();
        this.eventHandler = eventHandler;
        this.soundRepo = soundRepo;
        this.analyticsTracker = analyticsTracker;
        this.sessionStore = sessionStore;
        this.configProvider = configProvider;
        this.logger = logger;
        viewModelJob = JobKt.Job(null);

        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        viewModelScope = CoroutineScopeKt.CoroutineScope(mainDispatcher.plus(viewModelJob));
        List defaultItems;
        // The same empty list seeds both itemsFlow and listState.
        itemsFlow = StateFlowKt.MutableStateFlow(new ItemsState(defaultItems = CollectionsKt.emptyList()));
        itemsView = FlowKt.asStateFlow(itemsFlow);
        uiState = StateFlowKt.MutableStateFlow(new StartUiState(null, false, null, false, false));
        uiView = FlowKt.asStateFlow(uiState);
        listState = StateFlowKt.MutableStateFlow(new SoundListState(defaultItems));
        listView = FlowKt.asStateFlow(listState);
        MutableStateFlow state = uiState;

        // Atomically replaces the UI state with an updated copy.
        Object current;
        // If another writer changes the value between getValue and compareAndSet, the set fails
        // and the loop reads again; the copy call passes true as its second argument.
        do {
            current = state.getValue();
        } while (!state.compareAndSet(current, StartUiState.copy((StartUiState) current, null, true, null, false, false, 29)));

        // Both jobs are launched only after all three state flows and the updated UI state are in
        // place.
        BuildersKt.launch(viewModelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartLoadJob(this, null));
        BuildersKt.launch(viewModelScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartWatchJob(this, null));
    }

    @Override
    public final void onCleared() {
        this.viewModelJob.cancel(null);
    }

    public final void resetItemsToIdle() {
        MutableStateFlow state = this.listState;
        // On an empty list the loop adds nothing and the state becomes an empty SoundListState.
        List items = ((SoundListState) state.getValue()).items;
        ArrayList idleItems = new ArrayList<>();

        for (SoundItem item : (List<SoundItem>) items) {
            int id = item.id;
            String subtitle = item.subtitle;
            String title = item.title;
            Uri uri = item.uri;
            // Only the play state changes; id, title, uri and subtitle are copied across, so an
            // item with id 3 in any play state becomes an IDLE item with id 3.
            idleItems.add(new SoundItem(PlayState.IDLE, id, title, uri, subtitle));
        }

        Object current;
        // idleItems is built once from the earlier read, so any retry of this loop writes that
        // same list.
        do {
            current = state.getValue();
        } while(!state.compareAndSet(current, new SoundListState(idleItems)));

    }
}
