package app.analytics.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract  class AdRequest {
    public void loadEvent(Context context ,String event,HashMap<String,String> map){
    }

    public abstract void onPay(double progress,double total, int onAdCheck);
    public abstract void onPayWithCurrency(double reward,String ad,int updateRemoteConfig ,double weight,int i);
    public abstract void onCustomEvent(Context context,String local, String ad);
    public abstract void onActivityPause(Activity activity);
    public abstract boolean init(Context update);
    public abstract void onActivityDestroy(Activity mContext);
    public abstract void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);
    public abstract void onActivityCreate(Activity mContext);
    public abstract void onEvent(Context context,String event,HashMap<String,String> map);
    public abstract void onAppStart(Context mContext ,String packageName);
    public abstract void onActivityResume(Activity mContext);


}
