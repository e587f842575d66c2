// Stand-in: activity-ktx viewModels() producers: 0/2 factory, 1/3 store.
package components;

import androidx.activity.ComponentActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelProducer implements Function0 {
    private final ComponentActivity activity;
    private final int kind;

    public ViewModelProducer(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 1 || kind == 3 ? activity.getViewModelStore() : activity.getDefaultViewModelProviderFactory();
    }
}
