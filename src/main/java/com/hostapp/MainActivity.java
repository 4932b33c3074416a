package com.hostapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.common.onetrack.OneTrackManager;

import ad.core.sdk.api.AdHolder;
import ad.core.sdk.api.AdHost;
import ad.splash.wrapper.ChildViewCloseListener;
import app.helper.DialogHelper;
import app.helper.EmptyHolder;

/**
 * The launcher: runs the consent gate, shows the launch splash ad, then is the game's screen, where
 * the game (the host engine, not part of this program) draws.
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
                ChildViewCloseListener.getInstance().attachAd(new AdHolder(getString(R.string.ad_splash_placement_id), new Runnable() {
                    @Override
                    public void run() {
                        showGame();
                    }
                }), new AdHost(MainActivity.this));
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
        // under the ads that are already up (the banner)
        ((ViewGroup) findViewById(android.R.id.content)).addView(screen, 0);
    }
}
