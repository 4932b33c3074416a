/*
 * Records uncaught exceptions to a file in the app cache and reports the saved trace the next time
 * the handler is installed. scheduleCrashCheck runs only when a setting is non-zero: it stamps
 * lastCrashTime and installs the handler about two seconds later on the scheduled executor. The
 * handler saves the trace through saveCrash, bumps a preference counter if the crash falls within
 * three seconds of that stamp, then passes the crash on to the previous default handler.
 * Installing also sends, then deletes, any trace an earlier process left behind.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.TimeUnit;

public class CrashHandler {
    /**
     * Set only by scheduleCrashCheck; while it stays 0, the three-second window in saveCrash can
     * never match, so no crash is counted.
     */
    public static long lastCrashTime;

    public static void init() {
        installCrashHandler();
    }

    public static void onCrash(Throwable throwable) {
        saveCrash(throwable);
    }

    public static File getCrashFile() {
        // Returns null when the directory is missing and cannot be created; every caller then
        // skips file work.
        File crashDir = new File(SdkContext.getInstance().getContext().getCacheDir(), Base64DecryptUtils.decrypt(new byte[]{}, 236));
        if (!crashDir.exists()) {
            if (!crashDir.mkdirs()) {
                return null;
            }
        }
        return new File(crashDir, HexDecryptUtils.decrypt(new byte[]{}, 255));
    }

    public static void saveCrash(Throwable throwable) {
        File crashFile = getCrashFile();
        if (crashFile != null) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            String crash = stringWriter.toString();
            // Only traces containing a given marker text are written; the counting step below runs
            // whether or not the trace was written.
            if (!TextUtils.isEmpty(crash) && crash.contains(Base64DecryptUtils.decrypt(new byte[]{}, 178))) {
                CacheFileUtil.writeStringToFile(crashFile, crash);
            }
            // 启动后短时间内崩溃则计数
            if (System.currentTimeMillis() - lastCrashTime <= 3000) {
                // Example: with the stamp at 10000 ms, a crash at 12500 ms gives 2500 ≤ 3000, so
                // the counter goes up; a crash at 14000 ms does not.
                incrementCrashCount();
            }
        }

    }

    public static void scheduleCrashCheck() {
        if (SdkContext.getInstance().getSettings().getInt(HexDecryptUtils.decrypt(new byte[]{}, 164), 0) != 0) {
            lastCrashTime = System.currentTimeMillis();
            // The 1000 ms schedule delay plus the 1000 ms sleep in run() puts installation about
            // two seconds after this call.
            ThreadPools.scheduledExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    CrashHandler.init();
                }
            }, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public static void installCrashHandler() {
        // Captured before being replaced so the new handler can chain to it; each further call
        // wraps the current handler again, so a crash would be saved once per layer.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                CrashHandler.onCrash(throwable);
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(thread, throwable);
                } else {
                    // With no previous handler, the process is killed directly so it does not keep
                    // running after an uncaught exception.
                    int pid = android.os.Process.myPid();
                    android.os.Process.killProcess(pid);
                    System.exit(1);
                }
            }
        });
        // Runs after the new handler is set, sending the trace a previous process left behind.
        reportSavedCrash();
    }

    public static void reportSavedCrash() {
        File targetFile = getCrashFile();
        if (targetFile != null && targetFile.exists()) {
            String crash = CacheFileUtil.readFileToString(targetFile);
            // Deleted before reporting, so each saved trace is read at most once even if the
            // report fails.
            targetFile.delete();
            if (!TextUtils.isEmpty(crash)) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 182) + crash);
                ReportParams reportParams = new ReportParams();
                reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 148), crash);
                ReportManager.reportAsync(9120017, new AdReportContext(), 0, reportParams);
            }
        }
    }

    public static void incrementCrashCount() {
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 224));
        // Mode 0 is the private mode; the stored count persists across process restarts.
        SharedPreferences sharedPreferences = SdkContext.getInstance().getContext().getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 124), 0);
        int count = sharedPreferences.getInt(HexDecryptUtils.decrypt(new byte[]{}, 15), 0) + 1;
        sharedPreferences.edit().putInt(HexDecryptUtils.decrypt(new byte[]{}, 224), count).commit();
    }
}
