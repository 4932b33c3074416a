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
        // part G1

        // part G2

        // part G3

        // part G4
        new ad.kit.service.impl.EmptyHolder().applicationAttachBaseContext(this, base);

        // part G5

        // part G6

        // part G7
        CoreLifecycle.attach(this, base);

        // part G8
        RegisteredServices.read(new com.seltalor.ServiceRegistry(), new com.welnofen.ProviderRegistry(),
                new com.factory.ServiceRegistry());
        RegisteredServices.attach(this, base);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // part G1

        // part G2
        com.xiaomi.gamecenter.sdk.entry.MiAppInfo miAppInfo = new com.xiaomi.gamecenter.sdk.entry.MiAppInfo();
        miAppInfo.setAppId(getPackageName());
        com.xiaomi.gamecenter.sdk.MiCommplatform.getInstance().init(this, miAppInfo);

        // part G3

        // part G4
        IntentFilter packageAdded = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageAdded.addDataScheme("package");
        registerReceiver(new task.ad.TaskExecutor(), packageAdded);
        registerActivityLifecycleCallbacks(sdk.ads.core.core.manager.ActivityHelper.getInstance());
        registerActivityLifecycleCallbacks(new AdKitLifecycle(this, new ad.kit.service.impl.EmptyHolder()));

        // part G5
        ReportIds.net.download.task.core.util.AppContextHolder.init(this);
        for (ReportIds.net.download.task.ad.init.EmptyHolder initializer : new ReportIds.net.download.task.ad.init.EmptyHolder[]{
                new ReportIds.net.download.task.ad.init.AdInitializer(), new ReportIds.net.download.task.ad.init.ChildViewCloseListener()}) {
            if (initializer.isEnabled()) {
                initializer.init(this);
            }
        }

        // part G6
        com.device.info.DeviceInfo.countLaunch();
        ad.kit.service.stats.report.EmptyHolder.resetOnDateChange();
        registerActivityLifecycleCallbacks(new AdHostLifecycle(this));

        // part G7
        CoreLifecycle.create(this);

        // part G8
        RegisteredServices.create(this);

    }
}
