/*
 * Drives the start screen: it inflates a lazily created binding, styles and animates the play,
 * help and extra buttons, and routes about, help, share and review taps through navigation that
 * checks the current destination first. The Hilt wiring runs through onAttach, getContext,
 * onGetLayoutInflater and generatedComponent, which share a lazily built wrapper context and
 * component manager. Once the view exists, onViewCreated starts a StartCollector coroutine in the
 * view lifecycle scope. The play and extra buttons get their click listeners only from the two
 * static setters. A back-press callback is registered in onAttach(Context) and bound to this
 * fragment's lifecycle.
 */
package com.sydara.centsonneries_ranatdinia.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.sydara.centsonneries_ranatdinia.R;
import com.sydara.centsonneries_ranatdinia.ui.MainVM;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import databinding.FragmentStartBinding;

import extensions.Extensions;

import app.factory.ViewFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import producers.ActivityViewModelProducer;
import producers.ExtrasProducer;

import settings.AppSettings;

import sound.SoundEffect;

import startscreen.ExitOnBackCallback;
import startscreen.FragmentClickListener;
import startscreen.GeneratedInjector;
import startscreen.StartCollector;

public final class StartFragment extends Fragment implements View.OnClickListener, GeneratedComponentManager<Object> {
    /**
     * Each Lazy here is resolved on its first getValue call, so the binding and both view models
     * are built on demand rather than in the constructor.
     */
    public final Lazy binding;
    public final Lazy mainViewModel;
    public final Lazy startViewModel;
    /**
     * Holds the play button's shake animation; it stays null below API 28, so onCreateView then
     * starts no animation and onDestroyView has nothing to cancel.
     */
    public TranslateAnimation logoAnimation;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Volatile so that the double-checked creation in generatedComponent hands a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager generatedComponent;
    /**
     * Created once per fragment instance by initHiltContext and returned from getContext.
     */
    public ContextWrapper hiltContext;
    public boolean appContextFlag;

    public final Object componentLock = new Object();

    /**
     * Guards the injector cast in both onAttach overloads so it runs at most once per instance,
     * even when both overloads fire.
     */
    public boolean injected = false;

    public StartFragment() {
        super();
        binding = LazyKt.lazy(new ViewFactory(14, this));

        mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(MainVM.class),
            new ActivityViewModelProducer(23, this),
            new ExtrasProducer(this, 11),
            new ActivityViewModelProducer(24, this));

        startViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, JvmClassMappingKt.getKotlinClass(StartVM.class),
            new ActivityViewModelProducer(25, this),
            new ExtrasProducer(this, 12),
            new ActivityViewModelProducer(26, this));
    }

    /**
     * When enabled, this clears any colour filter on the play background, sets the play label and
     * attaches a click listener; when disabled, it applies a zero-saturation ColorMatrix filter,
     * which draws the background in greys, removes the listener and leaves the label text as it
     * was.
     */
    public static final void setPlayEnabled(StartFragment fragment, boolean enabled) {
        if(enabled) {
            // Passing null removes the greyscale filter set by the disabled branch, so switching
            // back restores the original colours.
            fragment.getBinding().buttonPlay.getBackground().setColorFilter(null);
            fragment.getBinding().textPlay.setText(fragment.getString(R.string.action_play));
            fragment.getBinding().buttonPlay.setOnClickListener(new FragmentClickListener(fragment, 1));
        } else {
            // Grey out the play button and make it unclickable.
            Drawable background = fragment.getBinding().buttonPlay.getBackground();
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0F);
            background.setColorFilter(new ColorMatrixColorFilter(matrix));
            fragment.getBinding().buttonPlay.setOnClickListener(null);
        }
    }

    /**
     * A hidden button is GONE, so it also takes no layout space.
     */
    public static final void setExtraButtonVisible(StartFragment fragment, boolean visible) {
        if(visible) {
            fragment.getBinding().buttonExtra.setVisibility(View.VISIBLE);
            // The listener is attached only while the button is visible and removed before hiding,
            // so a hidden button carries no click handler.
            fragment.getBinding().buttonExtra.setOnClickListener(new FragmentClickListener(fragment, 0));
        } else {
            fragment.getBinding().buttonExtra.setOnClickListener(null);
            fragment.getBinding().buttonExtra.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the wrapper only once; later calls keep the first wrapper, which is why
     * onAttach(Activity) checks that a reattach uses the same Activity.
     */
    private void initHiltContext() {
        if (this.hiltContext == null) {
            Context fragmentContext = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(fragmentContext, this);
            // Read from the same base context; getContext uses it to decide whether to still
            // return the wrapper once the fragment's own context is null.
            appContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * On a first attach hiltContext is null, so sameContext stays true; on a later attach the
     * wrapper is unwrapped through ContextWrapper layers until an Activity or a non-wrapper is
     * reached, and the check fails unless that is the Activity now passed in.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context contextWrapper = hiltContext;
        boolean sameContext = true;
        if (contextWrapper != null) {
            while (contextWrapper instanceof ContextWrapper && !(contextWrapper instanceof Activity)) {
                contextWrapper = ((ContextWrapper) contextWrapper).getBaseContext();
            }
            sameContext = contextWrapper == activity;
        }
        Preconditions.checkState(sameContext,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        // The cast fails fast if the component is not a GeneratedInjector; the injected flag
        // limits this to one time per instance.
        if (!injected) {
            injected = true;
            ((GeneratedInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        if(!injected) {
            injected = true;
            ((GeneratedInjector) this.generatedComponent()).getClass();
        }

        // With this fragment as lifecycle owner, the dispatcher enables the callback only while
        // the fragment is started and drops it when the fragment is destroyed.
        ExitOnBackCallback callback = new ExitOnBackCallback(6, this);
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = this.requireActivity().getWindow();
        Context context = this.requireContext();
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.parent_on_idle_end_bg));
        // This runs only on API 28 and above; on older devices logoAnimation remains null and the
        // play button does not shake.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Endless horizontal shake of the play button.
            TranslateAnimation jitterWindowAnimation = new TranslateAnimation(-6.0F, 6.0F, 0.0F, 0.0F);
            logoAnimation = jitterWindowAnimation;
            TranslateAnimation animation = jitterWindowAnimation;
            // The button moves from -6 to +6 pixels along x in 500 ms, then back in reverse,
            // without end, so one full left-right cycle takes 1000 ms.
            animation.setDuration(500L);
            animation.setFillAfter(false);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
        }

        TranslateAnimation currentAnimation = logoAnimation;
        if(currentAnimation != null) {
            this.getBinding().buttonPlay.startAnimation(currentAnimation);
        }

        RelativeLayout containerLogo = this.getBinding().containerLogo;
        Extensions.animate(containerLogo);
        // Button background shape depends on the configured style.
        switch (AppSettings.buttonShape.ordinal()) {
            case 0:
                this.getBinding().buttonPlay.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.main_direction_oval));
                this.getBinding().buttonHelp.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.main_direction_oval));
                this.getBinding().buttonExtra.setBackground(ContextCompat.getDrawable(this.requireContext(), R.drawable.main_direction_oval));
                break;
            case 1:
                this.getBinding().buttonPlay.setBackground(ContextCompat.getDrawable(this.requireContext(),
                        R.drawable.main_direction_rectangle));
                this.getBinding().buttonHelp.setBackground(ContextCompat.getDrawable(this.requireContext(),
                        R.drawable.main_direction_rectangle));
                this.getBinding().buttonExtra.setBackground(ContextCompat.getDrawable(this.requireContext(),
                        R.drawable.main_direction_rectangle));
                break;
        }
        TextView versionText = this.getBinding().textVersion;

        // This formats to "V.1.10"; the value is fixed in code, not read from the package.
        String version = String.format("V.%s", "1.10");
        versionText.setText(version);
        NestedScrollView root = this.getBinding().root;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops the endless repeat when the view goes away; the next onCreateView
        // builds a new animation.
        Animation animation = this.logoAnimation;
        if(animation != null) {
            animation.cancel();
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the wrapper makes views inflated through this fragment's inflater see the
        // Hilt context rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The collector runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and started again for each new view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartCollector(this, null));
        // These four buttons share onClick; play and extra get their listeners only from
        // setPlayEnabled and setExtraButtonVisible.
        this.getBinding().buttonAbout.setOnClickListener(this);
        this.getBinding().buttonHelp.setOnClickListener(this);
        this.getBinding().buttonShare.setOnClickListener(this);
        this.getBinding().buttonReview.setOnClickListener(this);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each creating one.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }

        return generatedComponent.generatedComponent();
    }

    public final FragmentStartBinding getBinding() {
        // The first call creates the binding through the lazy; later calls return that same
        // instance.
        return (FragmentStartBinding)this.binding.getValue();
    }

    public final MainVM getMainViewModel() {
        return (MainVM)this.mainViewModel.getValue();
    }

    // Navigates only when the current destination knows the action.
    public final void navigateTo(NavController navController, ActionOnlyNavDirections directions) {
        // NavController.navigate throws when the action is unknown, so after a quick double tap
        // has already left the start destination, the second tap finds no action and is ignored.
        NavDestination currentDestination = navController.getCurrentDestination();

        if (currentDestination != null && currentDestination.getAction(directions.getActionId()) != null) {
            navController.navigate(directions);
        }
    }

    @Override
    public final void onClick(View v) {
        NavController navController;
        ActionOnlyNavDirections directions;

        // About and Help stop playback before the click sound, while Share and Review only play
        // the click; any other view returns with no sound and no navigation.
        if (v == getBinding().buttonAbout) {
            getMainViewModel().stopPlayback();
            getMainViewModel().playEffect(SoundEffect.CLICK);
            navController = NavHostFragment.findNavController(this);
            directions = new ActionOnlyNavDirections(R.id.action_start_to_about);
        } else if (v == getBinding().buttonHelp) {
            getMainViewModel().stopPlayback();
            getMainViewModel().playEffect(SoundEffect.CLICK);
            navController = NavHostFragment.findNavController(this);
            directions = new ActionOnlyNavDirections(R.id.action_start_to_help);
        } else if (v == getBinding().buttonShare) {
            getMainViewModel().playEffect(SoundEffect.CLICK);
            navController = NavHostFragment.findNavController(this);
            directions = new ActionOnlyNavDirections(R.id.action_start_to_share);
        } else if (v == getBinding().buttonReview) {
            getMainViewModel().playEffect(SoundEffect.CLICK);
            navController = NavHostFragment.findNavController(this);
            directions = new ActionOnlyNavDirections(R.id.action_start_to_review);
        } else {
            return;
        }

        navigateTo(navController, directions);
    }

    @Override
    public final Context getContext() {
        // When the fragment is detached, super.getContext() is null: if appContextFlag is false
        // this returns null, and if it is true the existing or a newly built wrapper is returned.
        if (super.getContext() == null && !appContextFlag) {
            return null;
        }

        initHiltContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the default factory lets the view model lazies build Hilt view models such as
        // StartVM with their injected constructor arguments.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
