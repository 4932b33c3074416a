/*
 * Keeps one shared instance with a weak reference to the application context, and uses it to read
 * and write a boolean flag in private shared preferences. showOnce checks that flag: if it is set,
 * it calls the callback's onAlreadyShown and returns; otherwise it stores the callback on the
 * instance and starts AgreementActivity with the theme as an int extra. markShown and resetShown
 * write the flag, so when they are called decides when showOnce stops opening the screen.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.valvatec.agreement.AgreementActivity;

import java.lang.ref.WeakReference;

/**
 * 动态弹窗控制器 .
 * 单例模式 .
 */
public class DialogHelper {

    public WeakReference<Context> contextRef ;

    public EmptyHolder callback ;

    /**
     * Created lazily by getInstance; the first caller's context supplies it and contexts passed
     * later are ignored.
     */
    public static DialogHelper instance;
    
    public DialogHelper(Context context) {
        // the app's context: the first activity's would be cleared once that screen is destroyed
        context = context.getApplicationContext();
        this.contextRef = new WeakReference<>(context);
    }

    public static DialogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DialogHelper(context);
        }

        return instance;

    }

    public static void showOnce(@NonNull Activity activity,
                                int theme,
                                @NonNull EmptyHolder callback) {

        if (getInstance(activity).isShown()) {
            callback.onAlreadyShown();
            return;
        }

        // Replaces any callback kept from an earlier call.
        getInstance(activity).callback = callback ;

        // 跳转到Activity
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 234), theme);
        activity.startActivity(intent);
    }

    /**
     * 重置为false
     */
    public void resetShown() {

        if (contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 41), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 207), false);
            // commit writes synchronously, so a read made right after sees the new value.
            editor.commit();
        }
    }

    /**
     * 设置为true
     */
    public void markShown() {

        if (contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 194), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 223), true);
            editor.commit();
        }
    }

    public boolean isShown() {

        // Once the context has been collected, the flag reads as not shown, so showOnce would
        // start the activity again.
        if (contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 246), Context.MODE_PRIVATE);
            return  prefs.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 181), false);
        }
        
        return false ;
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest for positive values: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }
}
