package com.hostapp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The program's Application: hands its own lifecycle, and every activity's, to the lifecycle
 * services of the program's parts.
 */
public class App extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // the ad kit's lifecycle service
        new ad.kit.service.impl.EmptyHolder().applicationAttachBaseContext(this, base);

        // the core lifecycle service and its pay facade
        CoreLifecycle.attach(this, base);

        // the services the generated registries list (analytics hub and tracking), the agents and, after consent, the login channel
        RegisteredServices.read(new com.seltalor.ServiceRegistry(), new com.welnofen.ProviderRegistry(),
                new com.factory.ServiceRegistry());
        RegisteredServices.attach(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the game SDK's login and pay platform
        com.xiaomi.gamecenter.sdk.entry.MiAppInfo miAppInfo = new com.xiaomi.gamecenter.sdk.entry.MiAppInfo();
        miAppInfo.setAppId(getPackageName());
        com.xiaomi.gamecenter.sdk.MiCommplatform.getInstance().init(this, miAppInfo);

        // installed apps of downloaded ads, the ad manager's activity tracking, the ad kit's lifecycle service
        IntentFilter packageAdded = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageAdded.addDataScheme("package");
        registerReceiver(new task.ad.TaskExecutor(), packageAdded);
        registerActivityLifecycleCallbacks(sdk.ads.core.core.manager.ActivityHelper.getInstance());
        registerActivityLifecycleCallbacks(new AdKitLifecycle(this, new ad.kit.service.impl.EmptyHolder()));

        // the ad server SDK's initializers
        ReportIds.net.download.task.core.util.AppContextHolder.init(this);
        for (ReportIds.net.download.task.ad.init.EmptyHolder initializer : new ReportIds.net.download.task.ad.init.EmptyHolder[]{
                new ReportIds.net.download.task.ad.init.AdInitializer(), new ReportIds.net.download.task.ad.init.ChildViewCloseListener()}) {
            if (initializer.isEnabled()) {
                initializer.init(this);
            }
        }

        // launch count, the daily ad stats, the banner ads' host activity and mediation start
        com.device.info.DeviceInfo.countLaunch();
        ad.kit.service.stats.report.EmptyHolder.resetOnDateChange();
        registerActivityLifecycleCallbacks(new AdHostLifecycle(this));

        CoreLifecycle.create(this);
        RegisteredServices.create(this);
    }
}
