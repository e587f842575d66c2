// Stand-in: fragment-ktx activityViewModels() producers: 23/25 store, 24/26 factory of the activity.
package producers;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelProducer implements Function0 {
    private final int kind;
    private final Fragment fragment;

    public ActivityViewModelProducer(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return kind == 23 || kind == 25
                ? fragment.requireActivity().getViewModelStore()
                : fragment.requireActivity().getDefaultViewModelProviderFactory();
    }
}
