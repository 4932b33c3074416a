/*
 * Forwards an activity's lifecycle callbacks to a LifecycleRegistry, the shared ActivityCallbacks
 * dispatcher and the ad manager, so the activity can expose a Lifecycle through getLifecycle.
 * onCreate initializes the ad manager with the activity. onResume and onNewIntent both pass an
 * intent to handleDeeplink, which gathers extras and URI query parameters into a string map stored
 * on ActivityHelper. onVisibilityChanged shows an ad through AdPresenter unless ActivityHelper's
 * hide flag is 1. Callers should send events in the usual create, start, resume, pause, stop,
 * destroy order, because LifecycleRegistry moves its state based on the events it receives.
 */
package ad.banner.control;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import ad.banner.core.core.control.AdManager;
import ad.banner.core.core.lifecycle.ActivityCallbacks;
import app.sdk.core.common.util.Logger2;

public class LifecycleActivityDelegate {

    /**
     * Observers added to this registry through getLifecycle see each event that the on* methods
     * push.
     */
    public LifecycleRegistry registry;

    public LifecycleActivityDelegate(LifecycleOwner provider) {
        this.registry = new LifecycleRegistry(provider);
    }

    // Collects intent extras and URI query parameters as deeplink parameters.
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }

        ComponentName cm = intent.getComponent();

        if (cm != null) {
            String className  = cm.getClassName();
            // Only intents whose target class name contains the ad manager's deeplink class name
            // as a substring are parsed; all others are ignored.
            if (className.contains(AdManager.getInstance().getDeeplinkClassName())) {
                Bundle extras = intent.getExtras();
                // Returning here also skips the URI query parameters below, even when the intent
                // carries data.
                if (extras == null) {
                    return;
                }

                HashMap<String, String> paramMap = new HashMap<>();
                Iterator<String> it = extras.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 39) + key
                            + Base64DecryptUtils.decrypt(new byte[]{}, 74)
                            + extras.get(key));
                    Object valueReceived = extras.get(key);
                    // Null values are dropped. Strings, Longs, Integers and Booleans are read
                    // through typed getters, and any other type goes through String.valueOf, so a
                    // Long 42 is stored as "42".
                    if (valueReceived != null) {
                        if (valueReceived instanceof String) {
                            paramMap.put(key, extras.getString(key));
                        } else if (valueReceived instanceof Long) {
                            paramMap.put(key, String.valueOf(extras.getLong(key)));
                        } else if (valueReceived instanceof Integer) {
                            paramMap.put(key, String.valueOf(extras.getInt(key)));
                        } else if (valueReceived instanceof Boolean) {
                            paramMap.put(key, String.valueOf(extras.getBoolean(key)));
                        } else {
                            paramMap.put(key, String.valueOf(extras.get(key)));
                        }
                    }
                }

                Uri uri = intent.getData();
                if (uri != null) {
                    Set<String> params = uri.getQueryParameterNames();
                    for (String param : params) {
                        String value = uri.getQueryParameter(param);
                        // Query parameters are added after the extras, so a query key that matches
                        // an extra key overwrites that extra's value. When a query key repeats,
                        // getQueryParameter returns only its first value.
                        paramMap.put(param, value);
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 157), HexDecryptUtils.decrypt(new byte[]{}, 161) + param
                                + Base64DecryptUtils.decrypt(new byte[]{}, 74)
                                + value);
                    }
                }

                // Stored params are replaced only when at least one entry was collected, so an
                // intent with nothing usable leaves earlier params in place.
                if (paramMap.size() > 0) {
                    ActivityHelper.getInstance().setDeeplinkParams(paramMap);
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState, Activity resumedActivity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        ActivityCallbacks.onCreate(resumedActivity);
        ad.banner.core.core.lifecycle.ActivityMode.setMode(4);
        AdManager.getInstance().init(resumedActivity);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 78));
    }


    public void onResume(Activity resumedActivity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        ActivityCallbacks.onResume(resumedActivity);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 251));
        // The current intent is parsed again on every resume, so the same deeplink params are
        // stored each time the activity comes back to the foreground.
        handleDeeplink(resumedActivity.getIntent());
    }


    public void onPause(Activity resumedActivity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        ActivityCallbacks.onPause(resumedActivity);
    }

    public void onVisibilityChanged(boolean isVisible) {
        int hideAd = ActivityHelper.getInstance().getHideAdFlag();
        // Becoming invisible does nothing here, and a hide flag of 1 suppresses the ad even when
        // the activity is visible.
        if (isVisible && hideAd != 1) {
            ad.banner.lifecycle.core.AdPresenter.getInstance().show();
        }
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onActivityResult(Activity resumedActivity, int requestCode, int resultCode, Intent data) {
        ActivityCallbacks.onActivityResult(resumedActivity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity resumedActivity, Intent intent) {
        ActivityCallbacks.onNewIntent(resumedActivity, intent);
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 51) + intent);
        // The new intent is parsed right away, while the next onResume parses getIntent(), which
        // this method does not update.
        handleDeeplink(intent);
    }

    public void onRestart() {

    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }
}
