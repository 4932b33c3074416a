package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity (an AAR on Google's Maven, not served here):
 * the project's activities use it as a plain Activity.
 */
public class FragmentActivity extends Activity {
}
