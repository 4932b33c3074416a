/*
 * Collects every implementation object from the given registries into one shared list, then sends
 * Application and activity lifecycle calls to each object that is a MainThreadRunner or an
 * AdLogger. Objects of other types are kept but never called. read must run before attach and
 * create, because both only walk the list. create also registers one callback that sends each
 * activity event to AgentManager first, and on the first resume of MainActivity after
 * DialogHelper's dialog is shown, builds the XiaomiChannel.
 */
package com.hostapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.meldadex.agent.AgentManager;
import com.talletra.XiaomiChannel;

import app.ads.view.video.registry.ComponentRegistry;
import app.analytics.sdk.core.common.AdLogger;
import app.helper.DialogHelper;
import app.sdk.core.common.registry.runner.MainThreadRunner;
import sdk.game.app.app.core.GameContext;

/**
 * Reads the generated service registries and hands the Application's
 * lifecycle, and every activity's, to each lifecycle service registered there.
 */
final class RegisteredServices {

    /**
     * Filled by read and walked in list order by every dispatch; an object listed in several
     * registrations appears once for each of them.
     */
    static final List<Object> services = new ArrayList<Object>();
    /**
     * Null until the first qualifying resume, and set back to null by create.
     */
    static XiaomiChannel channel;

    private RegisteredServices() {
    }

    static void read(ComponentRegistry... registries) {
        // Clearing first means a second read replaces the list instead of adding duplicates.
        services.clear();
        for (ComponentRegistry registry : registries) {
            // Each registry maps a class to a SparseArray of implementations, and only the values
            // are kept; the order follows the HashMap's iteration, then the SparseArray's
            // ascending keys.
            HashMap<Class, SparseArray<Object>> map = registry.getRegistry();
            for (SparseArray<Object> impls : map.values()) {
                for (int i = 0; i < impls.size(); i++) {
                    services.add(impls.valueAt(i));
                }
            }
        }
    }

    static void attach(Application app, Context base) {
        for (Object service : services) {
            // An object that is both types takes only the MainThreadRunner branch, here and in
            // each dispatch below.
            if (service instanceof MainThreadRunner) {
                ((MainThreadRunner) service).applicationAttachBaseContext(app, base);
            } else if (service instanceof AdLogger) {
                ((AdLogger) service).onApplicationAttach(app, base);
            }
        }
    }

    static void create(Application app) {
        channel = null;
        for (Object service : services) {
            // Each service is created and then initialised before the next service starts.
            if (service instanceof MainThreadRunner) {
                ((MainThreadRunner) service).applicationOnCreate(app);
                ((MainThreadRunner) service).init(app);
            } else if (service instanceof AdLogger) {
                ((AdLogger) service).onApplicationCreate(app);
                ((AdLogger) service).onInit();
                ((AdLogger) service).onContextInit(app);
            }
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // AgentManager hears each activity event before the registered services do.
                AgentManager.getInstance().activityOnCreate(activity);
                for (Object service : services) {
                    if (service instanceof MainThreadRunner) {
                        ((MainThreadRunner) service).activityOnCreate(activity);
                    } else if (service instanceof AdLogger) {
                        ((AdLogger) service).onActivityCreate(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                AgentManager.getInstance().activityonStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AgentManager.getInstance().activityOnResume(activity);
                // The channel is made once, and only when none exists, the activity is
                // MainActivity and DialogHelper reports its dialog shown; until then no activity
                // gets channel calls.
                if (channel == null && activity instanceof MainActivity && DialogHelper.getInstance(activity).isShown()) {
                    channel = new XiaomiChannel();
                    channel.onCreate(activity);
                    channel.isAvailable(activity);
                    // GameContext is told the SDK is ready, with 0, right after the channel is set
                    // up.
                    GameContext.getInstance().onSdkReady(0);
                }
                // This also runs right after creation, so the new channel gets onResume for the
                // same activity.
                if (channel != null) {
                    channel.onResume(activity);
                }
                for (Object service : services) {
                    if (service instanceof MainThreadRunner) {
                        ((MainThreadRunner) service).activityOnResume(activity);
                    } else if (service instanceof AdLogger) {
                        ((AdLogger) service).onActivityResume(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AgentManager.getInstance().activityOnPause(activity);
                // Once the channel exists, it gets the pause of every activity, not only
                // MainActivity.
                if (channel != null) {
                    channel.onPause(activity);
                }
                for (Object service : services) {
                    if (service instanceof MainThreadRunner) {
                        ((MainThreadRunner) service).activityOnPause(activity);
                    } else if (service instanceof AdLogger) {
                        ((AdLogger) service).onActivityPause(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Stop and state saving reach only AgentManager, not the registered services.
                AgentManager.getInstance().activityOnStop(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                AgentManager.getInstance().activityOnSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AgentManager.getInstance().activityOnDestroy(activity);
                for (Object service : services) {
                    if (service instanceof MainThreadRunner) {
                        ((MainThreadRunner) service).activityOnDestroy(activity);
                    } else if (service instanceof AdLogger) {
                        ((AdLogger) service).onActivityDestroy(activity);
                    }
                }
            }
        });
    }
}
