/*
 * Application base that builds the app's Dagger singleton component and injects the
 * MainApplication subclass at startup. The component manager runs its lambda to build the
 * component, passing this application as the context module. generatedComponent returns whatever
 * the manager built. onCreate casts that component to MainApplication_GeneratedInjector and
 * injects before super.onCreate runs.
 */
package base;

import android.app.Application;
import android.content.Context;

import com.sydara.centsonneries_ranatdinia.application.DaggerMainApplication_HiltComponents_SingletonC;
import com.sydara.centsonneries_ranatdinia.application.MainApplication;
import com.sydara.centsonneries_ranatdinia.application.MainApplication_GeneratedInjector;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> DaggerMainApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(this)).build());

    /**
     * Makes the protected attachBaseContext callable from outside the class, and final so
     * subclasses cannot change it.
     */
    public final void attachBase(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Casts this to MainApplication, so any other subclass throws ClassCastException here. A
     * subclass override that calls super first sees its injected fields already set.
     */
    @Override
    public void onCreate() {
        ((MainApplication_GeneratedInjector) generatedComponent()).injectMainApplication((MainApplication) this);
        super.onCreate();
    }
}
