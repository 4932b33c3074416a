package guard.core.core.info;

import android.app.Activity;

import sdk.game.app.app.core.GameContext;

/**
 * The game's running environment.
 */
public class EnvHelper {

    /** The channel's login and banner run only while the game has an activity in front. */
    public static boolean isSupportedEnvironment() {
        Activity activity = GameContext.getInstance().getActivity();
        return activity != null && !activity.isFinishing();
    }

    /** Leaves the game: closes its activities. */
    public static void exitGame(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
