// Stand-in: androidx.navigation.ActionOnlyNavDirections with its action id as a field.
package navigation;

import android.os.Bundle;
import androidx.navigation.NavDirections;

public final class ActionOnlyNavDirections implements NavDirections {
    public final int actionId;
    private final NavDirections directions;

    public ActionOnlyNavDirections(int actionId) {
        this.actionId = actionId;
        this.directions = new androidx.navigation.ActionOnlyNavDirections(actionId);
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Override
    public Bundle getArguments() {
        return directions.getArguments();
    }
}
