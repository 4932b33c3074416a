/*
 * Keeps the app context and the current activity for the pay channel, hands out pay plugins from
 * PayBridge, saves orders through OrderDatabase, and opens the market page. Exit, more-games,
 * certification and privilege calls are stubs that return false or only log. Lifecycle calls keep
 * the activity reference current, and openMarket prefers that activity over the app context.
 */
package app.config.app.pay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.payment.PayBridge;
import com.plugin.ad.PluginInterface;

import java.lang.ref.WeakReference;

/**
 * The pay channel: its pay plugins, orders, market pages and exit flow. This program's channel has no
 * exit or more-games page of its own and no real-name service.
 */
public class AdInfo {

    private static final String TAG = "PayChannel";
    private static final AdInfo instance = new AdInfo();

    private Context context;
    /**
     * Weak, so a finished activity is not kept alive. It starts empty, so get() is null until
     * activityOnCreate or activityOnResume runs.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Runnable openExitGameCallback;
    private Runnable gameExitCallback;

    public static AdInfo getInstance() {
        return instance;
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        context = app;
    }

    public void applicationOnCreate(Application app) {
        context = app;
    }

    public void init(Context context) {
        // Stores the application context, so passing an activity here does not keep that activity.
        this.context = context.getApplicationContext();
    }

    public void activityOnCreate(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnDestroy(Activity activity) {
        // Clears only when the destroyed activity is the one held; if B resumed before A is
        // destroyed, B stays.
        if (this.activity.get() == activity) {
            this.activity = new WeakReference<>(null);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public PluginInterface getPlugin(int payType) {
        return PayBridge.getPlugin(payType);
    }

    /** Keeps the order and its state. */
    public void putAd(AdPopupView order) {
        OrderDatabase.getInstance().save(order);
    }

    public void showPayResult(AdPopupView order) {
        Log.d(TAG, "pay result " + order.getOrderId() + " state " + order.getState());
        // Saving by order id replaces the stored state of an order saved earlier, so a result that
        // arrives after putAd updates that same row.
        OrderDatabase.getInstance().save(order);
    }

    public boolean isExitGame() {
        return false;
    }

    public boolean isMoreGame() {
        return false;
    }

    /** With no exit page of the channel's, the exit goes straight to the game's callbacks. */
    public void openExitGame() {
        // The opening callback runs before the exit callback, and either one is skipped while
        // unset.
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
        if (gameExitCallback != null) {
            gameExitCallback.run();
        }
    }

    public void openMoreGame() {
        Log.d(TAG, "no more-games page");
    }

    public void setOpenExitGameCallback(Runnable callback) {
        openExitGameCallback = callback;
    }

    public void setGameExitCallback(Runnable callback) {
        gameExitCallback = callback;
    }

    public boolean openMarket(String packageName) {
        // Uses the live activity when there is one, else the app context; both are null before any
        // context is set.
        Context from = activity.get() != null ? activity.get() : context;
        if (from == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "no market app", e);
            return false;
        }
    }

    public boolean openAppraise() {
        // Opens the market page of this app's own package; returns false when no context has been
        // set.
        return context != null && openMarket(context.getPackageName());
    }

    public boolean isCertificationed() {
        return false;
    }

    public void openCertification(CertificationListener listener) {
        Log.d(TAG, "no real-name service");
    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    public void setvivoPrivilegeGame(Runnable callback) {
        Log.d(TAG, "no privilege game on this channel");
    }

    /** Hears the trade id the channel gives an order, or that it gave none. */
    public interface ActivityHelper {
        void onTradeId(AdPopupView order);

        void onFail();
    }

    /** Hears of a real-name certification. */
    public interface CertificationListener {
    }

    /** Hears how a payment ended: the order's state. */
    public interface TaskExecutor {
        void onPayResult(AdPopupView order);
    }
}
