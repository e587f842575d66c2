package androidx.fragment.app;

import androidx.activity.OnBackPressedCallback;

/**
 * Back handler of the start screen (kind 6): back leaves the app.
 */
public final class i0_2 extends OnBackPressedCallback {
    private final Fragment fragment;

    public i0_2(int kind, Fragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        fragment.requireActivity().finish();
    }
}
