/*
 * Starts SettingsActivity from whatever context it is given.
 */
package app.launcher.start;

import android.content.Context;
import android.content.Intent;

import com.main.ui.SettingsActivity;

public class ActivityLauncher {

    public static boolean adData;

    public static void startTask(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        // NEW_TASK is required when the context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
}
