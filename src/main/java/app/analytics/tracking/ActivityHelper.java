/*
 * Relays app and activity lifecycle calls to the AdInfo timers and forwards key events to both
 * TrackingConfig and the reporter. applicationOnCreate must run before keyBehaviorEvent, because
 * each event passes the stored application and the reporter needs its init first.
 */
package app.analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.galriren.UmengReporter;

import java.util.HashMap;

import app.ads.view.video.holder.EmptyHolder;

/**
 * 关键行为打点：AnalyticsManager 把事件与关卡打点交给这里；生命周期驱动游戏时长统计
 */
public class ActivityHelper extends EmptyHolder {

    // 统计上报实现：随 Application 初始化，接收每个关键事件
    private final AdRequest reporter = new UmengReporter();
    private Application application;

    public static ActivityHelper getInstance() {
        return (ActivityHelper) getInstance(ActivityHelper.class);
    }

    // 注册前台时长计时
    public void applicationAttachBaseContext(Application application, Context base) {
        // Seeds task 0 only when there are no tasks, so a repeated call keeps the task already in
        // place.
        if (AdInfo.getInstance().tasks.isEmpty()) {
            AdInfo.getInstance().tasks.put(0, new AdTask());
        }
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        reporter.init(application);
    }

    public void init() {
        AdInfo.getInstance().init();
    }

    public void activityOnCreate(Activity activity) {
    }

    // 回到前台：重新开始计时
    public void activityOnResume(Activity activity) {
        AdInfo.getInstance().startTimers();
        AdInfo.getInstance().onActivityResume(activity);
    }

    // 离开前台：累计时长
    public void activityOnPause(Activity activity) {
        AdInfo.getInstance().pauseTimers();
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void keyBehaviorEvent(String key, HashMap<String, String> map) {
        TrackingConfig.getInstance().trackEvent(key, map);
        // TrackingConfig gets the map as passed, which may be null, while the reporter always gets
        // a map, an empty one in that case.
        reporter.onEvent(application, key, map != null ? map : new HashMap<String, String>());
    }
}
