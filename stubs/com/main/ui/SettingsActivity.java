package com.main.ui;

import android.app.Activity;

/**
 * Stand-in for the host's settings screen (not part of this program): a plain activity.
 */
public class SettingsActivity extends Activity {
}
