/*
 * Connects the Xiaomi game center SDK to the host's ad and payment layer, covering login, payment,
 * exit and a placeholder banner. isAvailable reads two config values, registers the exit and SDK
 * callbacks, starts a 200 ms poll and schedules the banner. Each poll checks the environment and,
 * on the main or launcher activity, runs login through miLogin. A successful login stores the uid
 * and session, sets loggedIn and starts a signed background POST whose JSON reply becomes an
 * analytics event. pay logs in first when needed, then startPayFlow and doPay map miUniPay result
 * codes onto PayOrder states. The flags in the fields are read and written from scheduler threads,
 * the main handler and SDK callbacks.
 */
package com.talletra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.util.AdUtils;
import com.device.info.DeviceInfo;
import com.talmetec.AnalyticsManager;
import com.p.ad.BaseAdController;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import guard.core.core.info.EnvHelper;
import guard.core.core.sdk.AssetDrawable;
import sdk.game.app.app.core.GameContext;
import sdk.game.app.app.info.AppInfo;
import app.ads.view.video.util.MainHandler;
import sdk.game.app.core.util.DelayRunner;
import sdk.game.app.core.util.Logger;
import sdk.game.core.app.ViewFinder;
import sdk.game.sdk.LoginWatchdog;
import sdk.game.sdk.PollListener;
import sdk.game.sdk.PollTask;
import sdk.game.sdk.SignUtils;
import app.config.app.pay.ActivityCallbacks;
import sdk.game.sdk.pay.PayOrder;
import sdk.game.sdk.pay.SdkManager;
import sdk.game.sdk.user.UserInfo;
import sdk.game.sdk.user.UserManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class XiaomiChannel extends BaseAdController {
    /**
     * Decoded once when the class loads; reportStatsAsync uses it as the target URL of its POST.
     */
    public static String serverUrl = HexDecryptUtils.decrypt(new byte[]{}, 95);

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 223);
        Base64DecryptUtils.decrypt(new byte[]{}, 232);
    }

    /**
     * Filled from SdkManager config by isAvailable. cpName is sent as a request parameter and
     * channelId is the signing key in reportStatsAsync, so both stay null until isAvailable has
     * run its setup.
     */
    public String cpName = null;

    public String channelId = null;
    /**
     * True only during the one-second delay between a failed login and the delayed onResult call.
     */
    public boolean loginRetryPending = false;
    /**
     * Set from MiAccountInfo on a successful login and posted by reportStatsAsync; they stay null
     * if the account info was null.
     */
    public String userId = null;
    public String sessionId = null;
    /**
     * Set true on login success and never cleared in this class. It picks the direct or
     * login-first path in pay, and the dialog or immediate-exit path in exitCheckTask.
     */
    public boolean loggedIn = false;
    /**
     * Looked up lazily by showBanner; hideBanner does nothing while it is still null.
     */
    public FrameLayout bannerLayout;
    /**
     * Starts true. Each poll sets it from the environment check, and verifyLoginState clears it on
     * any activity other than the main or launcher one.
     */
    public boolean bannerEnabled;
    public ScheduledExecutorService mainScheduler;
    public PollTask pollController;
    /**
     * One LoginWatchdog reused by every login call; timerScheduler is shut down by stopTimers, so
     * startLoginTimer must not run after that, since a shut-down executor rejects new schedules.
     */
    public LoginWatchdog timerTask;
    public ScheduledExecutorService timerScheduler;
    /**
     * Prevents a second Mi exit dialog from opening while one is showing; cleared by onExit,
     * onPause and onCreate.
     */
    public boolean exitDialogShowing;

    /**
     * Both single-thread schedulers are created here, but the poll task is scheduled only in
     * isAvailable and the watchdog only in startLoginTimer.
     */
    public XiaomiChannel() {
        this.bannerEnabled = true;
        this.mainScheduler = Executors.newScheduledThreadPool(1);
        this.timerScheduler = Executors.newScheduledThreadPool(1);
        this.pollController = new PollTask();
    }

    /**
     * login passes an empty string to onSuccess, and passes the SDK result code with a message
     * built from that code to onResult.
     */
    public interface ResultCallback {
        void onResult(int i, String str);

        void onSuccess(String str);
    }

    @Override
    public int getSlotType() {
        return 106;
    }

    @Override
    public int getPlatformType() {
        return 3;
    }

    @Override
    public String getUnitId() {
        return HexDecryptUtils.decrypt(new byte[]{}, 8);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Starts each created activity with the flag cleared, so the first exit request can open
        // the dialog.
        this.exitDialogShowing = false;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Clearing the flag here means a later exit request can open the dialog again even if
        // onExit was never delivered.
        if (this.exitDialogShowing) {
            this.exitDialogShowing = false;
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        // Setup below runs on every call made while isInitialized() is false, so callbacks and
        // another poll schedule are registered each time.
        if (isInitialized()) {
            return true;
        }
        this.cpName = SdkManager.getInstance().getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        this.channelId = SdkManager.getInstance().getConfig(HexDecryptUtils.decrypt(new byte[]{}, 231));
        // A decoded substring is removed from each config value; null or empty values are left as
        // they are.
        if (this.cpName != null && this.cpName.length() > 0) {
            this.cpName = this.cpName.replace(HexDecryptUtils.decrypt(new byte[]{}, 236), "");
        }
        if (this.channelId != null && this.channelId.length() > 0) {
            this.channelId = this.channelId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 215), "");
        }
        // Tells the SDK that the user agreed before any miLogin call that the poll can trigger.
        MiCommplatform.getInstance().onUserAgreed(GameContext.getInstance().getActivity());
        ActivityCallbacks.getInstance().setOpenExitGameCallback(this.exitCheckTask);
        GameContext.getInstance().setSdkCallback(this.sdkCallback);
        // The poll listener is installed before the task is scheduled with zero initial delay, so
        // the first run already has it.
        startExitPoll();
        ScheduledFuture<?> future = this.mainScheduler.scheduleWithFixedDelay(this.pollController, 0L, 200L, TimeUnit.MILLISECONDS);
        // Hands the schedule handle to pollController so it holds a reference to its own repeating
        // run.
        this.pollController.setFuture(future);
        scheduleBannerShow();
        // Returns true only when isReady passes; the callbacks, poll and banner scheduled above
        // stay active even when this returns false.
        if (isReady(context)) {
            onReady();
            return true;
        }
        return false;
    }

    @Override
    public void pay(final Activity activity, final PayOrder payOrder) {
        // Without initialization the order fails at once with state -2 and no SDK call is made.
        if (!isInitialized()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 129), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            payOrder.setPayState(-2);
            notifyPayResult(payOrder);
            return;
        }
        boolean z = this.loggedIn;
        if (z) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 213));
            startPayFlow(activity, payOrder, true);
        } else if (!z) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 254), Base64DecryptUtils.decrypt(new byte[]{}, 46));
            // A login failure reports state 1 after login's one-second delay. If miLogin returns
            // -18006, neither callback method is called and no pay result is sent for this order.
            login(activity, new ResultCallback() {
                @Override
                public void onSuccess(String str) {
                    XiaomiChannel.this.startPayFlow(activity, payOrder, true);
                }

                @Override
                public void onResult(int i, String str) {
                    payOrder.setStatus(HexDecryptUtils.decrypt(new byte[]{}, 172));
                    payOrder.setPayState(1);
                    XiaomiChannel.this.notifyPayResult(payOrder);
                }
            });
        }
    }

    /**
     * Stops the watchdog, then shuts its scheduler down immediately. A second call does nothing
     * because isShutdown is then true, and mainScheduler keeps running.
     */
    public final void stopTimers() {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 207));
        if (this.timerScheduler != null && !this.timerScheduler.isShutdown()) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 17));
            if (this.timerTask != null) {
                this.timerTask.stop(true);
            }
            this.timerScheduler.shutdownNow();
        }
    }

    public final void scheduleBannerShow() {
        // The banner is attempted 2 seconds after isAvailable, on the main handler, which is the
        // thread that may touch views.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                XiaomiChannel.this.showBanner();
            }
        }, 2000L);
    }

    /**
     * Leaves the layout unchanged when bannerEnabled is false or the layout cannot be found.
     * Otherwise it replaces the layout's children with one full-size ImageView drawn from an
     * asset, whose click only logs.
     */
    public final void showBanner() {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 73) + this.bannerEnabled);
        if (!this.bannerEnabled) {
            return;
        }
        // Only a successful lookup is cached; a null result is looked up again on the next call.
        if (this.bannerLayout == null) {
            this.bannerLayout = ViewFinder.getInstance().findLayout(HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
        if (this.bannerLayout == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 111));
            return;
        }
        // Clearing first keeps at most one banner view in the layout across repeated calls.
        this.bannerLayout.removeAllViews();
        ImageView bannerView = new ImageView(GameContext.getInstance().getContext());
        // -1 in both directions is MATCH_PARENT, so the image fills the banner layout.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 12));
            }
        });
        bannerView.setImageDrawable(new AssetDrawable(GameContext.getInstance().getActivity(), HexDecryptUtils.decrypt(new byte[]{}, 199)));
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 36));
        this.bannerLayout.addView(bannerView);
    }

    // Logs in again when the current activity is the configured main activity or the launcher activity.
    public final void verifyLoginState(final Activity activity) {
        // A null or finishing activity only logs, with no login and no banner change.
        if (activity != null && !activity.isFinishing()) {
            String mainActivityName = AppInfo.getInstance().getMainActivityName();
            String name = activity.getClass().getName();
            String launchActivity = findLaunchActivity(activity, activity.getPackageName());
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 28) + mainActivityName + HexDecryptUtils.decrypt(new byte[]{}, 79) + name + Base64DecryptUtils.decrypt(new byte[]{}, 96) + launchActivity);
            // Both mainActivityName and launchActivity are dereferenced here. mainActivityName
            // must be non-null, and launchActivity must be non-null unless the current class is
            // the main activity, because && stops after a match on the main activity.
            if (!mainActivityName.equals(name) && !launchActivity.equals(name)) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 43));
                // Any other activity disables the banner and hides it, and no login is started.
                this.bannerEnabled = false;
                hideBanner();
            } else {
                // On the main or launcher activity every call starts a login. A failure re-enters
                // this method while checkAppValid returns true, so failures chain into further
                // attempts; success ends the chain.
                login(activity, new ResultCallback() {
                    @Override
                    public void onResult(int i, String str) {
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 0));
                        if (XiaomiChannel.this.checkAppValid()) {
                            XiaomiChannel.this.verifyLoginState(activity);
                        }
                    }

                    @Override
                    public void onSuccess(String str) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 187) + str);
                    }
                });
            }
            return;
        }
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 13));
    }

    /**
     * Each call re-arms the login watchdog and records an analytics event before miLogin. The
     * listener then either ignores the result (-18006), stores the account and reports it (0), or
     * delays a failure callback (any other code).
     */
    public final void login(final Activity activity, final ResultCallback resultCallback) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 123), Base64DecryptUtils.decrypt(new byte[]{}, 228));
        // The same timerTask is scheduled again on every login, and setFuture replaces the handle
        // it stored before.
        startLoginTimer();
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 161));
        AnalyticsManager.getInstance().event(GameContext.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 108));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(final int i, MiAccountInfo miAccountInfo) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 112) + i);
                switch (i) {
                    // Ignored: no callback, no flag change and no retry, so a caller waiting on
                    // this login hears nothing.
                    case -18006:
                        return;
                    case 0:
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 230));
                        // UserInfo is stored only when the uid is non-empty, but loggedIn becomes
                        // true on code 0 even when miAccountInfo is null.
                        if (miAccountInfo != null && !TextUtils.isEmpty(miAccountInfo.getUid())) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(miAccountInfo.getUid());
                            userInfo.setNickname(miAccountInfo.getNikename());
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 250) + userInfo.toString());
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        XiaomiChannel.this.hideBanner();
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 128));
                        AnalyticsManager.getInstance().event(GameContext.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 154));
                        if (miAccountInfo != null) {
                            XiaomiChannel.this.userId = miAccountInfo.getUid();
                            XiaomiChannel.this.sessionId = miAccountInfo.getSessionId();
                        }
                        XiaomiChannel.this.loggedIn = true;
                        // The caller's onSuccess runs on the UI thread, while the stats report
                        // runs on its own thread whether or not a callback was given.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCallback != null) {
                                    resultCallback.onSuccess("");
                                }
                            }
                        });
                        XiaomiChannel.this.reportStatsAsync();
                        return;
                    default:
                        // Report a failed login to its caller a second later.
                        if (resultCallback != null) {
                            // With a null callback the failure is dropped and the flag is not
                            // touched. Otherwise the flag covers the one-second window and is
                            // cleared just before onResult.
                            XiaomiChannel.this.loginRetryPending = true;
                            DelayRunner.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    XiaomiChannel.this.loginRetryPending = false;
                                    resultCallback.onResult(i, Base64DecryptUtils.decrypt(new byte[]{}, 20) + i);
                                }
                            }, 1000L);
                        }
                        return;
                }
            }
        });
    }

    // Shows the Mi exit dialog for a logged-in user, otherwise ends the process.
    public Runnable exitCheckTask = new Runnable() {
        @Override
        public void run() {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 218) + XiaomiChannel.this.exitDialogShowing);
            // A second exit request while the dialog is open is ignored.
            if (XiaomiChannel.this.exitDialogShowing) {
                return;
            }
            if (XiaomiChannel.this.loggedIn) {
                XiaomiChannel.this.exitDialogShowing = true;
                // Only a logged-in user sees the Mi exit dialog; the exit path continues in onExit
                // once the SDK reports the choice.
                MiCommplatform.getInstance().miAppExit(GameContext.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int i) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 230) + i + Base64DecryptUtils.decrypt(new byte[]{}, 188) + XiaomiChannel.this.loggedIn);
                        XiaomiChannel.this.exitDialogShowing = false;
                        // 10001 stops the watchdog and exits through EnvHelper; -18006 goes
                        // through exitApp. Any other code only clears the flag and the game keeps
                        // running.
                        if (i == 10001) {
                            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 121));
                            XiaomiChannel.this.stopTimers();
                            EnvHelper.exitGame(GameContext.getInstance().getActivity());
                        } else if (i == -18006) {
                            XiaomiChannel.this.exitApp();
                        }
                    }
                });
                return;
            }
            XiaomiChannel.this.exitApp();
        }
    };

    /**
     * Registers a task that kills this process and then asks SdkManager to exit. The task is added
     * first so it is already registered when exit runs.
     */
    public void exitApp() {
        SdkManager.getInstance().addExitTask(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        SdkManager.getInstance().exit();
    }

    /**
     * Any callback code enables pollController; the code value itself is only logged.
     */
    public GameContext.SdkCallback sdkCallback = new GameContext.SdkCallback() {
        @Override
        public void onCallback(int i) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 151));
            XiaomiChannel.this.pollController.setEnabled(true);
        }
    };

    // Runs the login watchdog every second after an initial delay of eight seconds.
    public final void startLoginTimer() {
        // Created once and shared by every login call.
        if (this.timerTask == null) {
            this.timerTask = new LoginWatchdog();
        }
        // 8-second initial delay, then 1 second between the end of one run and the start of the
        // next.
        ScheduledFuture<?> future = this.timerScheduler.scheduleWithFixedDelay(this.timerTask, 8L, 1L, TimeUnit.SECONDS);
        this.timerTask.setFuture(future);
    }

    public final void startExitPoll() {
        // On each poll a supported environment re-enables the banner flag and checks login on the
        // current activity. An unsupported one disables and hides the banner.
        this.pollController.setListener(new PollListener() {
            @Override
            public void onPoll() {
                boolean isSupportedEnvironment = EnvHelper.isSupportedEnvironment();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 129) + isSupportedEnvironment);
                if (isSupportedEnvironment) {
                    XiaomiChannel.this.bannerEnabled = true;
                    Activity activity = GameContext.getInstance().getActivity();
                    XiaomiChannel.this.verifyLoginState(activity);
                    return;
                }
                XiaomiChannel.this.bannerEnabled = false;
                XiaomiChannel.this.hideBanner();
            }
        });
    }

    public final void hideBanner() {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 151) + this.bannerEnabled + Base64DecryptUtils.decrypt(new byte[]{}, 56) + this.bannerLayout);
        // Posted to the main handler because this can be reached from the poll's scheduler thread,
        // and Android views may only be changed on the UI thread.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (XiaomiChannel.this.bannerLayout == null) {
                    return;
                }
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 252));
                XiaomiChannel.this.bannerLayout.removeAllViews();
                // 8 is View.GONE.
                XiaomiChannel.this.bannerLayout.setVisibility(8);
            }
        });
    }

    /**
     * True when the config value is empty or null, or equals a decoded value. verifyLoginState
     * uses it to decide whether a failed login is tried again.
     */
    public final boolean checkAppValid() {
        String configValue = AdUtils.getConfigValue(Base64DecryptUtils.decrypt(new byte[]{}, 57));
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 183) + configValue);
        if (TextUtils.isEmpty(configValue) || configValue.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when the package is unknown. Otherwise it queries activities matching a decoded
     * action and category in that package, logs every match and returns the first match's class
     * name.
     */
    public final String findLaunchActivity(Context context, String str) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return null;
        }
        Intent intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 144), null);
        intent.addCategory(Base64DecryptUtils.decrypt(new byte[]{}, 10));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 0);
        Iterator<ResolveInfo> it = queryIntentActivities.iterator();
        while (it.hasNext()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 206) + it.next());
        }
        Iterator<ResolveInfo> it2 = queryIntentActivities.iterator();
        ResolveInfo next = it2.next();
        if (next != null) {
            ActivityInfo activityInfo = next.activityInfo;
            String packageName = activityInfo.packageName;
            return activityInfo.name;
        }
        return null;
    }

    /**
     * Tells the Mi SDK whether a CP order was delivered and with what message; doPay calls it only
     * after result code 0, with delivery true.
     */
    public final void reportPayOrder(String str, String str2, boolean z) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(str);
        miReportOrder.setDelivery(z);
        miReportOrder.setErrMsg(str2);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    /**
     * A missing product code fails the order with state -3 before any SDK call.
     */
    public final void startPayFlow(final Activity activity, final PayOrder payOrder, final boolean z) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 106) + payOrder);
        String productCode = payOrder.getProductCode();
        if (productCode == null) {
            payOrder.setPayState(-3);
            notifyPayResult(payOrder);
            return;
        }
        // The Mi cpUserInfo joins the Android id, the network device id and the order's own
        // cpUserInfo with decoded separators.
        String str = DeviceInfo.getAndroidId() + HexDecryptUtils.decrypt(new byte[]{}, 161) + DeviceInfo.getNetworkDeviceId() + Base64DecryptUtils.decrypt(new byte[]{}, 51) + payOrder.getCpUserInfo();
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(payOrder.getOrderId());
        miBuyInfo.setProductCode(productCode);
        // Each purchase is sent as a count of 1 of the product code.
        miBuyInfo.setCount(1);
        miBuyInfo.setCpUserInfo(str);
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 166), HexDecryptUtils.decrypt(new byte[]{}, 62) + payOrder.getOrderId());
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 181), HexDecryptUtils.decrypt(new byte[]{}, 212) + str);
        // Retry is allowed on this first attempt, so one not-logged-in result can trigger a login
        // and a second try.
        doPay(activity, payOrder, miBuyInfo, true);
    }

    /**
     * Maps the miUniPay result onto the order. Example: first try returns -102, login succeeds,
     * doPay runs again with z false, and a 0 there sets state 0 and reports delivery.
     */
    public final void doPay(final Activity activity, final PayOrder payOrder, final MiBuyInfo miBuyInfo, final boolean z) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int i) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 253) + i);
                switch (i) {
                    case -102:
                        // Not logged in: log in once more and retry the payment.
                        if (z) {
                            XiaomiChannel.this.login(activity, new ResultCallback() {
                                @Override
                                public void onResult(int code, String str) {
                                    payOrder.setStatus(HexDecryptUtils.decrypt(new byte[]{}, 116));
                                    payOrder.setPayState(1);
                                    XiaomiChannel.this.notifyPayResult(payOrder);
                                }

                                @Override
                                public void onSuccess(String str) {
                                    XiaomiChannel.this.doPay(activity, payOrder, miBuyInfo, false);
                                }
                            });
                        }
                        break;
                    // Both codes give state 2.
                    case -18004:
                    case -12:
                        payOrder.setStatus(HexDecryptUtils.decrypt(new byte[]{}, 185));
                        payOrder.setPayState(2);
                        XiaomiChannel.this.notifyPayResult(payOrder);
                        break;
                    // Success sets state 0, notifies, and then reports the order to Mi as
                    // delivered.
                    case 0:
                        payOrder.setStatus(HexDecryptUtils.decrypt(new byte[]{}, 143));
                        payOrder.setPayState(0);
                        XiaomiChannel.this.notifyPayResult(payOrder);
                        XiaomiChannel.this.reportPayOrder(payOrder.getOrderId(), Base64DecryptUtils.decrypt(new byte[]{}, 184), true);
                        break;
                    // Every other code, including unlisted negatives, gives state 1.
                    default:
                        payOrder.setStatus(HexDecryptUtils.decrypt(new byte[]{}, 113));
                        payOrder.setPayState(1);
                        XiaomiChannel.this.notifyPayResult(payOrder);
                        break;
                }
            }
        });
    }

    /**
     * Returns the response body with a decoded separator after each line. For a two-line body a
     * and b this gives a, separator, b, separator. A non-200 response or an exception before
     * reading gives an empty string, and an exception while reading returns the lines read so far.
     */
    public final String httpPost(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            httpURLConnection.setRequestMethod(Base64DecryptUtils.decrypt(
                    new byte[]{}, 214));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(
                    new byte[]{}, 227), Base64DecryptUtils.decrypt(
                    new byte[]{}, 191));
            httpURLConnection.setRequestProperty(
                    Base64DecryptUtils.decrypt(new byte[]{}, 32),
                    HexDecryptUtils.decrypt(new byte[]{}, 78));
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(
                    new byte[]{}, 248), Base64DecryptUtils.decrypt(
                    new byte[]{}, 192));
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Connect and read each wait at most 10 seconds.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(
                    httpURLConnection.getOutputStream());
            // writeBytes writes only the low byte of each char, so the body must be ASCII to
            // arrive unchanged.
            dataOutputStream.writeBytes(str2);
            dataOutputStream.flush();
            dataOutputStream.close();
            // Only HTTP 200 bodies are read; any other status yields an empty result.
            if (httpURLConnection.getResponseCode() == 200) {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(
                        httpURLConnection.getInputStream(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 149)));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine).append(
                            HexDecryptUtils.decrypt(new byte[]{}, 152));
                }
            } else {
                sb = new StringBuilder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return sb.toString();
    }

    /**
     * Each call starts a new thread. cpName, userId and sessionId are signed with channelId as the
     * key, posted, and the reply is turned into one analytics event.
     */
    public final void reportStatsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 168), XiaomiChannel.this.cpName);
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 142), XiaomiChannel.this.userId);
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 129), XiaomiChannel.this.sessionId);
                String buildParamString = SignUtils.buildParamString(hashMap);
                try {
                    String sign = SignUtils.sign(hashMap, XiaomiChannel.this.channelId);
                    String httpPost = XiaomiChannel.this.httpPost(XiaomiChannel.serverUrl, buildParamString + Base64DecryptUtils.decrypt(new byte[]{}, 126) + sign);
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 236) + httpPost);
                    // An empty reply, from a non-200 status or a failed request, ends the report
                    // with no event.
                    if (TextUtils.isEmpty(httpPost)) {
                        return;
                    }
                    JSONObject jSONObject = new JSONObject(httpPost);
                    String eventResult = HexDecryptUtils.decrypt(new byte[]{}, 5);
                    String eventMessage = HexDecryptUtils.decrypt(new byte[]{}, 60);
                    // A missing code reads as -1, so only an explicit 200 lets the switch below
                    // replace the default result and message. A missing extra reads as 0 and is
                    // left out of the event.
                    int code = jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 252), -1);
                    int extra = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 143));
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 181) + extra);
                    if (200 == code) {
                        // Example: a reply with code 200 whose second field is 408 gives the
                        // second result and message pair. Any other value keeps the defaults from
                        // above.
                        switch (jSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 107), -1)) {
                            case 407:
                                eventResult = HexDecryptUtils.decrypt(new byte[]{}, 32);
                                eventMessage = Base64DecryptUtils.decrypt(new byte[]{}, 169);
                                break;
                            case 408:
                                eventResult = Base64DecryptUtils.decrypt(new byte[]{}, 233);
                                eventMessage = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                                break;
                            case 409:
                                eventResult = HexDecryptUtils.decrypt(new byte[]{}, 129);
                                eventMessage = Base64DecryptUtils.decrypt(new byte[]{}, 158);
                                break;
                            default:
                                break;
                        }
                    }
                    HashMap<String, String> hashMap2 = new HashMap<>();
                    hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 172), eventResult);
                    hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 13), eventMessage);
                    hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), Base64DecryptUtils.decrypt(new byte[]{}, 148));
                    // Only a positive extra is added to the event parameters.
                    if (extra > 0) {
                        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 51), String.valueOf(extra));
                    }
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 29));
                    AnalyticsManager.getInstance().event(GameContext.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 115), hashMap2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
