/*
 * Shows dialog_normal_layout as a centred, full-width window that closes only through its OK
 * button, because back presses are ignored and touches outside the button are swallowed.
 * Orientation comes from the shared ActivityHelper, and the activity is bound to that helper while
 * it is created.
 */
package com.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import sdk.base.core.common.ui.ActivityHelper;

public class DialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.id_btn_ok) {
            DialogActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Orientation and binding are applied before super.onCreate runs, so both are in place
        // before the framework finishes creating the activity.
        DialogActivity.this.setRequestedOrientation(
            ActivityHelper.getInstance().getOrientation());
        ActivityHelper.getInstance().bind(DialogActivity.this);
        super.onCreate(bundle);
        DialogActivity.this.setContentView(R.layout.dialog_normal_layout);
        DialogActivity.this.findViewById(R.id.id_btn_ok).setOnClickListener(DialogActivity.this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width and its
        // height follows the content.
        DialogActivity.this.getWindow().setLayout(-1, -2);
        DialogActivity.this.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        //Disable back button
    }

    /**
     * Returning false without calling super keeps touches outside the dialog from closing it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Do nothing, just ban default finish action.
        return false;
    }
}
