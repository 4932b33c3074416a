/*
 * Loads add-on agent classes named in asset XML configs and routes app events to them. init() runs
 * once, on first call or on the first activityOnCreate: loadConfig fills the static pendingConfigs
 * with class names, registerAgent loads each one, and a second asset file picks the default agent
 * type. Agents join the shared agents list only when their runDelayed callback runs. Later calls
 * find an agent by getAgent's type match; most act on the main thread through MainHandler and do
 * nothing when no agent matches. The Wx appid and callbacks waiting for it are kept separately.
 */
package com.meldadex.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.lorbetro.listener.AdListenerBase;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.sdk.core.base.config.StringUtils;
import app.sdk.core.util.TaskExecutor;
import app.sdk.core.common.util.Logger2;
import app.analytics.core.common.util.ClassFinder;
import app.ads.view.video.util.MainHandler;
import app.sdk.impl.WxConfigCallback;
import app.sdk.impl.AdTask;
import app.sdk.impl.ErrorCallback;

public class AgentManager {

    /**
     * Volatile, so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another without locking.
     */
    private volatile String wxAppid;
    /**
     * Agent type used by getDefaultAgent; it stays 0 until init sets it to a value from 1 to 4.
     */
    private int defaultAgent;
    /**
     * Created on the first getInstance call; every lookup in this class goes back through
     * getInstance rather than using this directly.
     */
    private static AgentManager instance;
    /**
     * Static, so it is shared by all instances: loadConfig clears and refills it with class names,
     * and init reads it right after.
     */
    private static final List<String> pendingConfigs = new ArrayList<String>() {
    };
    /**
     * Registered agents in the order their delayed registration ran; getAgent returns the earliest
     * match, so of two agents with the same type only the first can be reached.
     */
    private List<AdListenerBase> agents =  new ArrayList<>();;
    /**
     * Set before any loading work, so a failed init is not retried on later calls.
     */
    private boolean initialized;
    /**
     * Null until the first registerWxConfigCallback; a CopyOnWriteArrayList, so removing entries
     * while iterating it does not throw.
     */
    private CopyOnWriteArrayList<WxConfigCallback> wxConfigCallbacks;

    /**
     * Hands each queued callback the current wxAppid and then removes it, so each one is called at
     * most once. The loop iterates a snapshot, so removing the current entry does not skip the
     * next. No check is made for an empty appid: the queue empties even when setWxAppid stored
     * null or "".
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger2.i(HexDecryptUtils.decrypt(new byte[]{}, 217), HexDecryptUtils.decrypt(new byte[]{}, 38));
            } else {
                for (WxConfigCallback task : wxConfigCallbacks) {
                    task.onWxAppid(wxAppid);
                    wxConfigCallbacks.remove(task);
                }
            }
        }
    }

    /**
     * Puts into pendingConfigs the text of the first element with a given tag from each config
     * string returned by ClassFinder.assets. With a null context nothing runs and the old list is
     * kept.
     */
    private void loadConfig(Context context) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 82));
        if (context != null) {
            pendingConfigs.clear();
            try {
                String configPath = StringUtils.getInstance().getAppId(Base64DecryptUtils.decrypt(new byte[]{}, 53));
                String xmlTag = HexDecryptUtils.decrypt(new byte[]{}, 11);
                Logger2.d(xmlTag, Base64DecryptUtils.decrypt(new byte[]{}, 168) + configPath);
                // Each entry is parsed below as a complete XML document, so this list holds file
                // contents, not file names.
                List<String> configs = ClassFinder.assets(context, configPath);
                String findLogTag = Base64DecryptUtils.decrypt(new byte[]{}, 206);
                Logger2.d(findLogTag, Base64DecryptUtils.decrypt(new byte[]{}, 46) + configs);
                // A null or empty result logs and returns early, leaving pendingConfigs empty and
                // skipping the final log line.
                if (configs != null && configs.size() != 0) {
                    for (String config : configs) {
                        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                        DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
                        ByteArrayInputStream bi = new ByteArrayInputStream(config.getBytes());
                        // The loop sits inside the try, so one malformed document makes the
                        // checked-exception handlers end the loop; names from earlier documents
                        // stay in pendingConfigs.
                        Document document = documentBuilder.parse(bi);
                        Element documentElement = document.getDocumentElement();
                        if (documentElement != null) {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 245));
                            // Only item(0) is used, so each document adds at most one class name;
                            // a document without the tag adds nothing.
                            Element sdkel = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 95))
                                .item(0);
                            if (sdkel != null) {
                                pendingConfigs.add(sdkel.getTextContent());
                                String sdksearchTag = HexDecryptUtils.decrypt(new byte[]{}, 205);
                                Logger2.d(sdksearchTag, Base64DecryptUtils.decrypt(new byte[]{}, 94) + sdkel.getTextContent());
                            }
                        }
                    }
                } else {
                    String resTag = Base64DecryptUtils.decrypt(new byte[]{}, 89);
                    String resMsg = HexDecryptUtils.decrypt(new byte[]{}, 99);
                    Logger2.d(resTag, resMsg);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (RuntimeException | Error e) {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 100), HexDecryptUtils.decrypt(new byte[]{}, 241));
                throw e;
            }
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 225));
        }
    }

    /**
     * Loads className with this class's loader and creates it only if it extends AdListenerBase.
     * It must have a public no-arg constructor. A null name, a class that cannot be found or
     * created, or a class of another type is skipped without a trace, because the catch block is
     * empty.
     */
    private void registerAgent(String className) {
        String registerLogMsg = HexDecryptUtils.decrypt(new byte[]{}, 72) + className;
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 40), registerLogMsg);
        if (className != null) {
            Class<AdListenerBase> baseClass = AdListenerBase.class;
            ClassLoader classLoader = getClass().getClassLoader();
            try {
                Class<?> agentClass = classLoader.loadClass(className);
                if (baseClass.isAssignableFrom(agentClass)) {
                    AdListenerBase agent = (AdListenerBase) agentClass.newInstance();
                    String newMethodParam = Base64DecryptUtils.decrypt(new byte[]{}, 209);
                    String newMethodResult = Base64DecryptUtils.decrypt(new byte[]{}, 50);
                    Logger2.d(newMethodParam, newMethodResult);
                    // The agent is not added now: it goes into agents only when the agent runs
                    // this Runnable. Until then getAgent cannot see it and the lifecycle methods
                    // skip it.
                    agent.runDelayed(TaskExecutor.getInstance()
                        .getContext(), new Runnable() {
                        @Override
                        public void run() {
                            String delayedMsg = HexDecryptUtils.decrypt(new byte[]{}, 37) + className;
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 85), delayedMsg);
                            agents.add(agent);
                        }
                    });
                }
            } catch (Exception registerException) {
            }
        }
    }

    /**
     * Builds the single instance lazily on the first call, with no lock.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * The activity* methods pass each event to every agent in agents, in registration order.
     * Agents whose delayed registration has not run yet are left out.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AdListenerBase agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (AdListenerBase agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * init runs before dispatch, so the first activity creation triggers config loading. Agents
     * registered in that pass get this event only if runDelayed has already added them.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (AdListenerBase agent : agents) {
            agent.onActivityAttached(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AdListenerBase agent : agents) {
            agent.onActivityResumed(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (AdListenerBase agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AdListenerBase agent : agents) {
            agent.onActivityStarted(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (AdListenerBase agent : agents) {
            agent.onActivityPaused(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AdListenerBase agent : agents) {
            agent.onActivityStopped(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (AdListenerBase agent : agents) {
            agent.onActivityCreated(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (AdListenerBase agent : agents) {
            agent.onActivityRestarted(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (AdListenerBase agent : agents) {
            agent.onActivityUserLeave(activity);
        }
    }

    /**
     * Finds the agent by requestCode, not agentId; agentId and the texts go to the agent
     * unchanged. The callback answers any task with an empty map, and nothing happens when no
     * agent has that type.
     */
    public void askPeopleForSomething(int agentId, String[] permissions, String title, String message, int requestCode) {
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(requestCode);
        if (agent != null) {
            agent.onPermissionsResult(agentId, permissions, title, message, new ErrorCallback() {
                @Override
                public void onError(AdTask task) {
                    task.onResult(new HashMap<String, String>());
                }
            });
        }
    }

    /**
     * Linear scan by getAdType; returns null when no agent matches. It returns the first match,
     * not the last.
     */
    public AdListenerBase getAgent(int requestCode) {
        AdListenerBase result = null;
        for (AdListenerBase agent : agents) {
            if (agent.getAdType() == requestCode) {
                result = agent;
                break;
            }
        }
        return result;
    }

    /**
     * Before init, defaultAgent is 0, so this returns null unless some agent reports type 0.
     */
    public AdListenerBase getDefaultAgent() {
        return getAgent(defaultAgent);
    }

    /**
     * Returns null when there is no matching agent or it has no login task. Otherwise a new map is
     * passed to the task's onResult and then returned.
     */
    public HashMap<String, String> getLoginResult(int requestCode) {
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(requestCode);
        HashMap<String, String> loginResult = null;
        if (agent != null) {
            AdTask loginTask = agent.getLoginTask();
            if (loginTask != null) {
                loginResult = new HashMap<>();
                loginTask.onResult(loginResult);
            }
        }
        return loginResult;
    }

    /**
     * Same flow as getLoginResult, using the agent's user-info task.
     */
    public HashMap<String, String> getUserInfo(int requestCode) {
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(requestCode);
        HashMap<String, String> userInfo = null;
        if (agent != null) {
            AdTask userInfoTask = agent.getUserInfoTask();
            if (userInfoTask != null) {
                userInfo = new HashMap<>();
                userInfoTask.onResult(userInfo);
            }
        }
        return userInfo;
    }

    /**
     * Locks on this so concurrent first calls run loading once. Order matters: loadConfig must
     * refill pendingConfigs before the loop reads it.
     */
    public void init() {
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            loadConfig(
                TaskExecutor.getInstance()
                    .getContext()
            );
            for (String className : pendingConfigs) {
                registerAgent(className);
            }
            // 1 is the fallback: it is kept if the asset cannot be opened or parsed, has no
            // matching element, or its text matches none of the four names.
            defaultAgent = 1;
            try {
                InputStream inputStream = TaskExecutor.getInstance()
                    .getContext()
                    .getAssets()
                    .open(HexDecryptUtils.decrypt(new byte[]{}, 149));
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = dbFactory.newDocumentBuilder();
                Document document = documentBuilder.parse(inputStream);
                Element documentElement = document.getDocumentElement();
                if (documentElement != null) {
                    Element sdkElement = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 8))
                        .item(0);
                    if (sdkElement != null) {
                        String sdkName = sdkElement.getTextContent();
                        // Names are compared ignoring case and mapped in order to types 1, 2, 3
                        // and 4; the first match wins.
                        if (sdkName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 49))) {
                            defaultAgent = 1;
                        } else if (sdkName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 171))) {
                            defaultAgent = 2;
                        } else if (sdkName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 87))) {
                            defaultAgent = 3;
                        } else if (sdkName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                            defaultAgent = 4;
                        }
                    }
                }
            } catch (Exception configException) {
            }
        }
    }

    /**
     * Work runs on the main thread, so the caller returns at once. A value that is missing or not
     * a number makes Integer.parseInt throw inside the posted Runnable, not in the caller.
     */
    public void invite(final HashMap<String, String> adData) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adData != null && adData.get(Base64DecryptUtils.decrypt(new byte[]{}, 143)) != null) {
                    int sourceType = Integer.parseInt(adData.get(HexDecryptUtils.decrypt(new byte[]{}, 230)));
                    AdListenerBase agent = AgentManager.getInstance()
                        .getAgent(sourceType);
                    if (agent != null) {
                        agent.invite(adData, new ErrorCallback() {
                            @Override
                            public void onError(AdTask task) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and returns FALSE when the map, the key or the agent is missing.
     * A value that is not a number makes parseInt throw straight to the caller.
     */
    public Boolean inviteEnable(HashMap<String, String> adData) {
        Boolean enable = Boolean.FALSE;
        if (adData != null && adData.get(HexDecryptUtils.decrypt(new byte[]{}, 72)) != null) {
            int sourceType = Integer.parseInt(adData.get(Base64DecryptUtils.decrypt(new byte[]{}, 158)));
            AdListenerBase agent = AgentManager.getInstance()
                .getAgent(sourceType);
            if (agent != null) {
                enable = agent.shouldShowAd();
            }
        }
        return enable;
    }

    /**
     * Each is* query returns false when no agent has the given type; otherwise it returns that
     * agent's answer.
     */
    public boolean isInited(int adId) {
        boolean initialized = false;
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(adId);
        if (agent != null) {
            initialized = agent.canShowAd();
        }
        return initialized;
    }

    public boolean isLogined(int sourceType) {
        boolean logined = false;
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(sourceType);
        if (agent != null) {
            logined = agent.isAdLoaded();
        }
        return logined;
    }

    public boolean isSupportSocialAgent(int sourceType) {
        boolean supported = false;
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(sourceType);
        if (agent != null) {
            supported = agent.isReady();
        }
        return supported;
    }

    /**
     * lapseTime is the agent type used for the lookup; the other two arguments go to the agent
     * unchanged.
     */
    public void launchMiniProgram(int lapseTime, String userId, String miniProgramPath) {
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(lapseTime);
        if (agent != null) {
            agent.launchMiniProgram(userId, miniProgramPath);
        }
    }

    /**
     * Only requestCode 3 does anything. getPackageInfo throws when the package is not installed,
     * which sends control to the catch. That catch also handles a failing first startActivity and
     * opens the second intent built with url instead of appId.
     */
    public void launchPage(int requestCode, String appId, String url) {
        if (requestCode == 3) {
            try {
                TaskExecutor.getInstance()
                    .getContext()
                    .getPackageManager()
                    .getPackageInfo(Base64DecryptUtils.decrypt(new byte[]{}, 226), 0);
                String actionName = Base64DecryptUtils.decrypt(new byte[]{}, 37);
                Uri deeplinkUri = Uri.parse(Base64DecryptUtils.decrypt(new byte[]{}, 99) + appId);
                TaskExecutor.getInstance()
                    .getContext()
                    .startActivity(
                        new Intent(actionName, deeplinkUri)
                    );
            } catch (Exception e) {
                String actionName = HexDecryptUtils.decrypt(new byte[]{}, 226);
                Uri fallbackUri = Uri.parse(HexDecryptUtils.decrypt(new byte[]{}, 160) + url);
                TaskExecutor.getInstance()
                    .getContext()
                    .startActivity(
                        new Intent(actionName, fallbackUri)
                    );
            }
        }
    }

    /**
     * The three login overloads look up the agent on the main thread. The first two answer any
     * task the agent returns with an empty map.
     */
    public void login(final int adId) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(adId);
                if (adAgent != null) {
                    adAgent.bindCallback(new ErrorCallback() {
                        @Override
                        public void onError(AdTask task) {
                            task.onResult(new HashMap<String, String>());
                        }
                    });
                }
            }
        });
    }

    public void login(final int adId, final int loginMode) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(adId);
                if (adAgent != null) {
                    adAgent.login(loginMode, new ErrorCallback() {
                        @Override
                        public void onError(AdTask task) {
                            task.onResult(new HashMap<String, String>());
                        }
                    });
                }
            }
        });
    }

    /**
     * With no matching agent, errorCallback is called with null, so callers must accept a null
     * task.
     */
    public void login(final int adId, final ErrorCallback errorCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(adId);
                if (adAgent != null) {
                    adAgent.bindCallback(errorCallback);
                } else {
                    errorCallback.onError(null);
                }
            }
        });
    }

    /**
     * Posted to the main thread; with no matching agent it does nothing.
     */
    public void logout(final int sourceType) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(sourceType);
                if (adAgent != null) {
                    adAgent.onAdClosed();
                }
            }
        });
    }

    /**
     * The parameter is copied into a final local so the anonymous Runnable can capture it.
     */
    public void openApplication(int sourceType) {
        final int finalSourceType = sourceType;
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(finalSourceType);
                if (adAgent != null) {
                    adAgent.onAdFinished();
                }
            }
        });
    }

    /**
     * Always uses the agent of type 1, whatever the default agent is; with none, errorCallback
     * receives null.
     */
    public void openWxCustomer(final String customerName, final String customerUrl, final ErrorCallback errorCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase wechatAgent = AgentManager.getInstance()
                    .getAgent(1);
                if (wechatAgent != null) {
                    wechatAgent.openCustomer(customerName, customerUrl, errorCallback);
                } else {
                    errorCallback.onError(null);
                }
            }
        });
    }

    /**
     * If an appid is already set, the callback runs right away on the caller's thread. Otherwise
     * it waits in the queue for setWxAppid. A null task is ignored, but the list is still created.
     */
    public void registerWxConfigCallback(WxConfigCallback task) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (task != null) {
            if (!TextUtils.isEmpty(wxAppid)) {
                task.onWxAppid(wxAppid);
            } else {
                wxConfigCallbacks.add(task);
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread, passing the map to the agent unchanged.
     */
    public void setUserInfo(int adId, HashMap<String, String> userInfo) {
        AdListenerBase agent = AgentManager.getInstance()
            .getAgent(adId);
        if (agent != null) {
            agent.onConfigLoaded(userInfo);
        }
    }

    /**
     * Stores the value before notifying, so callbacks queued earlier receive it. Any later
     * registerWxConfigCallback runs at once when it is non-empty.
     */
    public void setWxAppid(String appid) {
        wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Same lookup as invite. The agent's callback logs the task's result only when the task is
     * non-null.
     */
    public void share(final HashMap<String, String> adData) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adData != null && adData.get(HexDecryptUtils.decrypt(new byte[]{}, 209)) != null) {
                    int sourceType = Integer.parseInt(adData.get(Base64DecryptUtils.decrypt(new byte[]{}, 38)));
                    AdListenerBase adAgent = AgentManager.getInstance()
                        .getAgent(sourceType);
                    if (adAgent != null) {
                        adAgent.share(adData, new ErrorCallback() {
                            @Override
                            public void onError(AdTask task) {
                                if (task != null) {
                                    // 处理任务结果
                                    String result = task.getResult();
                                    // 打印结果到 Logcat
                                    String result_tag = HexDecryptUtils.decrypt(new byte[]{}, 186);
                                    Log.i(result_tag, result);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * adMode 0 goes to onAdLoaded. Any other value, negative ones included, goes to showAd with
     * the mode passed through. Both callbacks answer with an empty map.
     */
    public void updateUserInfo(final int adId, final int adMode) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(adId);
                if (adAgent != null) {
                    if (adMode == 0) {
                        adAgent.onAdLoaded(new ErrorCallback() {
                            @Override
                            public void onError(AdTask task) {
                                task.onResult(new HashMap<String, String>());
                            }
                        });
                    } else {
                        adAgent.showAd(new ErrorCallback() {
                            @Override
                            public void onError(AdTask task) {
                                task.onResult(new HashMap<String, String>());
                            }
                        }, adMode);
                    }
                }
            }
        });
    }

    /**
     * The caller's callback goes to the agent unchanged, so its results reach the caller directly.
     */
    public void updateUserInfo(final int adId, final ErrorCallback errorCallback) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListenerBase adAgent = AgentManager.getInstance()
                    .getAgent(adId);
                if (adAgent != null) {
                    adAgent.onAdLoaded(errorCallback);
                } else {
                    // 无可用代理时以 null 通知调用方
                    errorCallback.onError(null);
                }
            }
        });
    }
}
