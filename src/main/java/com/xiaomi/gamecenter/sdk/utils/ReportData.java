/*
 * Static entry point for analytics events built on DataSDK. init builds a header bean from the SDK
 * type, Android release, ROM name and version, locale, time zone, device identifiers, and app
 * version data, and it always hands that header to DataSDK.initDataSDK, even when building it
 * throws. startEvent refreshes the trace id, resets the page queue, and takes DataSDK's header.
 * initHeader and updateHeader then stamp that header with time, network, fuid, and SDK type, so
 * they rely on startEvent having run. The click, view, and back overloads fill missing arguments
 * with null and funnel into an eight-argument form, which posts a task to one background
 * HandlerThread. Tasks therefore run off the caller's thread, in posting order.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.DeviceInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both as the log tag and as the name of the background thread.
     */
    final static String TAG = Logger.DEF_TAG + Base64DecryptUtils.decrypt(new byte[]{}, 6);
    /**
     * Null until startEvent assigns DataSDK's header; initHeader writes into whatever this holds.
     */
    static HBean header;
    /**
     * Decimal string of the value passed to setFuid, and null before that call.
     */
    private static String fuid;
    private static String appId;
    static EventBean event;

    /**
     * Starts at 2, and only startEvent(int) changes it. init and initHeader copy the current
     * value, so calling startEvent(5) before init puts 5 in the new header.
     */
    private static int sdkType = 2;
    static PageBean currentPage;
    static PageBean previousPage;
    /**
     * Replaced by a new, empty concurrent queue on every startEvent call.
     */
    static ConcurrentLinkedQueue<PageBean> pages;
    /**
     * Bound to sThread's looper, and every click, view, back, and anti task is posted here.
     */
    private static Handler mHandler;
    private static HandlerThread sThread;
    private static String sdkJarVersion;
    private static String gameVersion;

    static {
        // 上报任务在独立的后台线程中执行
        sThread = new HandlerThread(TAG);
        // The thread must be started before getLooper, because HandlerThread returns no looper for
        // a thread that is not alive.
        sThread.start();
        // A single thread serves the whole class lifetime, so posted tasks run one at a time in
        // the order they were posted.
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * click事件
     */
    public static void createClickData(final String pageName, final String pageCode, final String preCode, final String preName,
                                       final String eventName, final String eventCode, String refInfo) {
        // This proxy check repeats in every method of the class; a supported result skips the
        // method's own body.
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName, eventName, eventCode, refInfo}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The seven-argument click form is the eight-argument form with a null item list.
        ReportData.createClickData(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, null);
    }

    public static void createClickData(final String pageName, final String pageCode, final String preCode, final String preName,
                                       final String eventName, final String eventCode, final String refInfo, final List<ItemBean> iBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, iBeans}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once; ClickDataTask holds the arguments and builds the event later on the
        // background thread.
        mHandler.post(new ClickDataTask(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, iBeans));
    }

    public static void createClickData(String pageName, String pageCode,
                                       String preCode, String preName) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fills the three event fields and refInfo with null.
        createClickData(pageName, pageCode, preCode, preName, null, null, null);
    }

    public static void createClickData(String pageName, String pageCode, String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(pageName, pageCode, preCode, null, null, null, null);
    }

    public static void createClickData(String pageName, String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, preCode}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // preCode moves to the third position, so createClickData("a", "b") becomes
        // createClickData("a", null, "b", null, null, null, null).
        createClickData(pageName, null, preCode, null, null, null, null);
    }

    public static void createClickData(String pageName, String preCode, List<ItemBean> iBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, preCode, iBeans}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same filling as the two-argument form, but it carries the item list through to the
        // eight-argument form.
        createClickData(pageName, null, preCode, null, null, null, null, iBeans);
    }

    /**
     * Public route to the package-private initHeader, which stamps the shared header again with
     * current values.
     */
    public static void updateHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initHeader();
    }

    static void initHeader() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Takes the time and DeviceInfo.networkType as of this call, and takes fuid as set by
        // setFuid, which may still be null. header must already have been assigned by startEvent.
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(DeviceInfo.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    /**
     * view事件
     */
    public static synchronized void createViewData(final String pageName, final String pageCode, final String preCode, final String preName,
                                      final String eventName, final String eventCode, String refInfo) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName, eventName, eventCode, refInfo}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportData.createViewData(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, null);
    }

    public static synchronized void createViewData(final String pageName, final String pageCode, final String preCode, final String preName,
                                      final String eventName, final String eventCode, final String refInfo, final List<ItemBean> iBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, iBeans}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // ViewDataTask builds the view event later, on the background thread.
        mHandler.post(new ViewDataTask(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, iBeans));

    }

    public static void createViewData(String pageName, String pageCode, String preCode, String preName) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageName, pageCode, preCode, preName, null, null, null);
    }

    public static void createViewData(String pageName, String pageCode, String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageName, pageCode, preCode, null, null, null, null);
    }

    public static void createViewData(String pageName, String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, preCode}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // As with clicks, a two-string call places preCode third, so pageCode is null.
        createViewData(pageName, null, preCode, null, null, null, null);
    }

    public static void createViewData(String pageName, List<ItemBean> iBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, iBeans}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends only the page name and items; every other field is null.
        createViewData(pageName, null, null, null, null, null, null, iBeans);
    }

    public static void createViewData(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(pageName, null, null, null, null, null, null);
    }

    public static void createNoticeViewData(String pageName, String pageCode,
                                            String refInfo, String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, refInfo, preCode}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // refInfo is the third parameter but is passed seventh, and preCode is the fourth
        // parameter but is passed third, so callers must follow this method's own order.
        ReportData.createViewData(pageName, pageCode, preCode, null, null, null, refInfo);
    }

    public static void createNoticeClickData(String pageName, String pageCode,
                                             String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same result as createClickData(pageName, pageCode, preCode).
        ReportData.createClickData(pageName, pageCode, preCode, null, null, null, null);
    }

    public static void createNoticeBackData(String pageName, String pageCode,
                                            String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reaches the back event with only page name, page code, and preCode set.
        ReportData.createBackData(pageName, pageCode, preCode, null, null, null, null);
    }

    /**
     * 处理后退事件
     */
    public static void createBackData(String pageName, String pageCode,
                                      String preCode, String preName, String eventName, String eventCode, String refInfo) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName, eventName, eventCode, refInfo}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportData.createBackData(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, null);
    }

    public static void createBackData(final String pageName, final String pageCode, final String preCode, final String preName, final String eventName, final String eventCode, final String refInfo, final List<ItemBean> iBeans) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, iBeans}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // BackDataTask builds the back event on the background thread, after any tasks already
        // queued.
        mHandler.post(new BackDataTask(pageName, pageCode, preCode, preName, eventName, eventCode, refInfo, iBeans));
    }

    public static void createBackData(String pageName, String preCode) {
        if (PatchProxy.proxy(new Object[]{pageName, preCode}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportData.createBackData(pageName, null, preCode, null, null, null, null);
    }

    public static void createBackData(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ReportData.createBackData(pageName, null, null, null, null, null, null);
    }

    public static synchronized void createAntiData(final String pageName, final String pageCode, final long index) {
        if (PatchProxy.proxy(new Object[]{pageName, pageCode, new Long(index)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // AntiDataTask takes index before the page fields; it joins the same ordered queue as the
        // other events.
        mHandler.post(new AntiDataTask(index, pageName, pageCode));
    }

    public static void startEvent(int sdkType) {
        if (PatchProxy.proxy(new Object[]{new Integer(sdkType)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // sdkType is set after the header is fetched and is not written into it here, so the
        // header keeps its old type until initHeader or updateHeader runs.
        DataSDK.updataTraceId();
        pages = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
        ReportData.sdkType = sdkType;
    }

    public static void startEvent() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Leaves sdkType at its previous value, which is 2 unless startEvent(int) changed it.
        DataSDK.updataTraceId();
        pages = new ConcurrentLinkedQueue<PageBean>();
        header = DataSDK.getHeader();
    }

    public static void init(Application context, String appId, String jarVersion, String serviceVersion, String gameVersion) {
        if (PatchProxy.proxy(new Object[]{context, appId, jarVersion, serviceVersion, gameVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Created before the try so the finally block can pass it on even if a later step throws.
        // Fields set before a failure stay, and later ones remain unset; for example, a throw from
        // getRomType leaves only the SDK type and Android release filled.
        HBean newHeader = new HBean();
        try {
            // The data SDK logs only when the debug check is true.
            DataSDK.setLogEnabled(DebugUtils.isDebug());

            DataSDK.initHeader(new ReportHeader());

            // Copies the current static value, which is 2 unless startEvent(int) ran before init.
            newHeader.setSdkType(sdkType);
            newHeader.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM os = OSUtils.getRomType();
            // The ROM name, then a separator and base version only when the base version is 0 or
            // more, then a separator and version only when it is non-null. A base version of -1
            // with a null version yields the bare name.
            newHeader.setOs(new StringBuilder().append(os.name()).append(os.getBaseVersion() < 0 ? "" : Base64DecryptUtils.decrypt(new byte[]{}, 65) + os.getBaseVersion()).append(os.getVersion() != null ? HexDecryptUtils.decrypt(new byte[]{-30}, 158) + os.getVersion() : "").toString());
            // Language and region come from the locale in the application's resource
            // configuration.
            Locale systemLocale = context.getResources().getConfiguration().locale;
            newHeader.setLang(systemLocale.getLanguage());
            newHeader.setRegion(systemLocale.getCountry());
            // Short display name for standard time, with daylight saving ignored.
            newHeader.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

            // These are the values DeviceInfo holds at this moment; later changes there do not
            // reach this header.
            newHeader.setImeiMd5(DeviceInfo.imeiMd5);
            newHeader.setImeiSha1(DeviceInfo.imeiSha1);
            newHeader.setImeiSha2(DeviceInfo.imeiSha2);
            newHeader.setUa(DeviceInfo.userAgent);
            newHeader.setOaid(DeviceInfo.oaid);

            newHeader.setDevAppId(appId);
            // The version parameters go straight into the header; the static sdkJarVersion and
            // gameVersion fields are not assigned here.
            newHeader.setSdkJarVersion(jarVersion);
            newHeader.setSdkServiceVersion(serviceVersion);
            newHeader.setClientVersion(gameVersion);
            Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 26) + context);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // 无论头信息是否完整都初始化数据SDK
            try {
                // Runs whether the header was filled fully, partly, or not at all; exceptions from
                // it are printed rather than thrown to the caller.
                DataSDK.initDataSDK(context, newHeader);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setFuid(long fuid) {
        if (PatchProxy.proxy(new Object[]{new Long(fuid)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as a decimal string, so 12345 becomes "12345". It reaches the header only on the
        // next initHeader or updateHeader call.
        ReportData.fuid = String.valueOf(fuid);
    }
}
