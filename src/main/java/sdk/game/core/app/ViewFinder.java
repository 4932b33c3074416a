package sdk.game.core.app;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import sdk.game.app.app.core.GameContext;

/**
 * Finds views of the game's activity by their resource names.
 */
public class ViewFinder {
    private static final ViewFinder instance = new ViewFinder();

    public static ViewFinder getInstance() {
        return instance;
    }

    /** The FrameLayout with the id of that name in the activity in front, or null. */
    public FrameLayout findLayout(String name) {
        Activity activity = GameContext.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
