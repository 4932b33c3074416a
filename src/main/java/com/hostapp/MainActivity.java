package com.hostapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import app.helper.DialogHelper;
import app.helper.EmptyHolder;

/**
 * The launcher: runs the consent gate, then is the game's screen, where the game (the host
 * engine, not part of this program) draws.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogHelper.showOnce(this, 0, new EmptyHolder() {
            @Override
            public void onAlreadyShown() {
                if (OneTrackManager.getInstance().tracker == null) {
                    OneTrackManager.getInstance().init(MainActivity.this);
                }
                showGame();
            }

            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    private void showGame() {
        TextView screen = new TextView(this);
        screen.setGravity(Gravity.CENTER);
        screen.setText(R.string.game_screen);
        setContentView(screen);
    }
}
