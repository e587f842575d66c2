/*
 * Activity base that connects MainActivity to its Dagger activity component and to the Hilt view
 * model factory. The constructor registers a context-available listener, so injection runs when
 * the activity gets its context during onCreate. The listener looks the component up, casts it to
 * the Injector entry point and injects. getDefaultViewModelProviderFactory wraps the default
 * factory so that injected view models can be created.
 */
package components;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sydara.centsonneries_ranatdinia.ui.MainActivity;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseActivity extends FragmentActivity implements GeneratedComponentManagerHolder {
    @EntryPoint
    @InstallIn(ActivityComponent.class)
    public interface Injector {
        void injectMainActivity(MainActivity activity);
    }

    private final ActivityComponentManager componentManager = new ActivityComponentManager(this);

    /**
     * Casts this to MainActivity, so any other subclass throws ClassCastException when the context
     * arrives.
     */
    public BaseActivity() {
        addOnContextAvailableListener(context ->
                ((Injector) generatedComponent()).injectMainActivity((MainActivity) this));
    }

    @Override
    public ActivityComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
