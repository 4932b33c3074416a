/*
 * Declares the callbacks a tracking backend has to implement: payments, currency payments, custom
 * and named events, app start, init and activity lifecycle including activity results. loadEvent
 * is the only non-abstract method, and it does nothing unless a subclass overrides it.
 */
package app.analytics.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract  class AdRequest {
    public void loadEvent(Context context ,String event,HashMap<String,String> map){
    }

    public abstract void onPay(double money,double coin, int source);
    /**
     * Unlike onPay, this carries the cash amount together with a named currency type, a count and
     * a currency amount, alongside the pay source.
     */
    public abstract void onPayWithCurrency(double primeCash,String currencyType,int buyAmount ,double currencyAmount,int paySource);
    public abstract void onCustomEvent(Context context,String name, String value);
    public abstract void onActivityPause(Activity activity);
    public abstract boolean init(Context context);
    public abstract void onActivityDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
    public abstract void onActivityCreate(Activity activity);
    public abstract void onEvent(Context context,String event,HashMap<String,String> map);
    public abstract void onAppStart(Context context ,String packageName);
    public abstract void onActivityResume(Activity activity);


}
