/*
 * Handles start-screen button clicks. It plays the click effect through the main view model, then
 * navigates the fragment along an action chosen by kind.
 */
package startscreen;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.sydara.centsonneries_ranatdinia.R;
import com.sydara.centsonneries_ranatdinia.ui.start.StartFragment;

import sound.SoundEffect;

/**
 * Kind 1 opens the sound list from the play button, kind 0 the releases from the extra button.
 */
public final class FragmentClickListener implements View.OnClickListener {
    private final StartFragment fragment;
    private final int kind;

    public FragmentClickListener(StartFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        fragment.getMainViewModel().playEffect(SoundEffect.CLICK);
        // Any kind other than 1, such as 0 or 5, goes to releases.
        int actionId = kind == 1 ? R.id.action_start_to_ringtones : R.id.action_start_to_releases;
        // ActionOnlyNavDirections carries only the action id, with no arguments.
        fragment.navigateTo(NavHostFragment.findNavController(fragment), new ActionOnlyNavDirections(actionId));
    }
}
