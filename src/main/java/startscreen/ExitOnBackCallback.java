package startscreen;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

/**
 * Back handler of the start screen (kind 6): back leaves the app.
 */
public final class ExitOnBackCallback extends OnBackPressedCallback {
    private final Fragment fragment;

    public ExitOnBackCallback(int kind, Fragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        fragment.requireActivity().finish();
    }
}
