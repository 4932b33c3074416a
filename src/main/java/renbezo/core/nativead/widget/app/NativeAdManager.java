/*
 * Keeps per-ad request data and the views built for them in two SparseArrays keyed by ad id, and
 * decides which view class serves each ad. dispatchNativeAd looks up data stored earlier through
 * putNativeData, picks a view from the platform name and the ad type, and posts show 200 ms later.
 * show stores the view and registers a close listener that drops both map entries for that id. The
 * splash view made by showNatSplash is kept in its own field, and the previous one is closed
 * before a new one is made.
 */
package renbezo.core.nativead.widget.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.garnelin.SplashActivity;

import java.util.List;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import app.renbezo.core.nativead.widget.AdLayout;
import renbezo.core.ad.nativead.widget.ActivityHelper;
import renbezo.core.common.util.os.Logger2;
import renbezo.core.nativead.render.widget.AdTask;
import renbezo.core.nativead.render.widget.TaskExecutor;
import renbezo.core.nativead.ui.widget.AdAnalytics;
import renbezo.core.nativead.widget.AdRequest;
import renbezo.core.nativead.widget.NativeAdData;
import renbezo.core.nativead.widget.banner.AdPlatform;
import renbezo.core.nativead.widget.holder.EmptyHolder;
import renbezo.core.nativead.widget.popup.FullScreenAdView;
import renbezo.core.nativead.widget.splash.ActivityCallbacks;
import renbezo.core.nativead.widget.template.MainHandler;
import renbezo.core.nativead.widget.view.SlotAdView;
import sdk.ads.core.manager.util.HandlerUtil;
import sdk.ads.manager.core.ActivityResultHook;

public class NativeAdManager extends app.ads.view.video.holder.EmptyHolder {

    /**
     * Returns the single shared instance held by the base class's class-keyed getInstance; the
     * cast relies on that lookup returning a NativeAdManager.
     */
    public static NativeAdManager getInstance() {
        return (NativeAdManager) app.ads.view.video.holder.EmptyHolder.getInstance(NativeAdManager.class);
    }

    public String TAG = HexDecryptUtils.decrypt(new byte[]{},2);
    /**
     * Request data per ad id, filled by putNativeData and emptied by removeNativeData;
     * dispatchNativeAd fails for any id missing here.
     */
    private SparseArray<AdRequest> nativeDataArray = new SparseArray<>();
    /**
     * Live views per ad id, filled in show and emptied by the close listener; closing by id or by
     * name only reaches views that are present here.
     */
    private SparseArray<TaskExecutor> nativeViewArray = new SparseArray<>();

    /**
     * Current splash view; the close listener clears it for ads whose id is -1, since those views
     * are never stored in nativeViewArray.
     */
    private ActivityCallbacks nativeSplashView;

    /**
     * Maps the ad type plus its position number to a view and returns null when no type matches.
     * Under one type, position 5 gives AdPlatform and every other position gives EmptyHolder.
     * Under another, 16 to 18 give MainHandler and 27 reads a slot value and parses it into a
     * list. The last type starts SplashActivity instead and returns null.
     */
    private TaskExecutor getMsgViewByOpentype(Context context, AdInfo adInfo, NativeAdData adData) {
        TaskExecutor view = null;
        String adType = adInfo.getType();
        int adStyle = adInfo.getPosition();
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},98))) {
            view = new AdLayout(context, adData);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},74))) {
            view = new FullScreenAdView(context, adData);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},243))) {
            if (adStyle == 5) {
                view = new AdPlatform(context, adData);
            } else if (adStyle > 5 && adStyle < 9) {
                view = new EmptyHolder(context, adData);
            } else {
                view = new EmptyHolder(context, adData);
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},66))) {
            if (adStyle != 27) {
                switch (adStyle) {
                    case 16:
                    case 17:
                    case 18:
                        view = new MainHandler(context, adData);
                        break;
                    default:
                        view = new AdAnalytics(context, adData);
                        break;
                }
            } else {
                // For position 27, a non-empty slot string that parses into exactly two entries
                // gives SlotAdView. Fewer than two gives AdAnalytics, and three or more leave view
                // null, so the caller reports a failure.
                String adslot = adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{},84));
                List<AdInfo> adInfoList = ActivityResultHook.getInstance().parseAdInfoList(adslot);
                if (!TextUtils.isEmpty(adslot) && adInfoList.size() == 2) {
                    view = new SlotAdView(context, adslot);
                } else if(adInfoList != null && adInfoList.size() < 2){
                    view = new AdAnalytics(context, adData);
                }
            }
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},89))) {
            view = new ActivityCallbacks(context, adData);
        } else if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{},237))) {
            Intent intent = new Intent(context, SplashActivity.class);
            // The context passed in is the Application, so the activity must be started in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{},80), adInfo.getId());
            context.startActivity(intent);
        }
        return view;
    }

    /**
     * Order matters here: the listener is set before the view is stored and attached, so a close
     * during attach still clears the maps. For id -1 the put is skipped by putBaseNativeView's
     * sign check.
     */
    private void show(final AdInfo adInfo, final AdContainer container, final TaskExecutor view) {

        view.setOnCloseListener(new AdTask() {
            @Override
            public void onClose() {
                if (adInfo.getId() != -1) {
                    removeBaseNativeView(adInfo.getId());
                    removeNativeData(adInfo.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });

        putBaseNativeView(adInfo.getId(), view);

        // Without a caller-supplied container, the view attaches to a callback object that
        // ActivityResultHook builds from the ad info.
        if (container != null) {
            view.attachActivity(container);
        } else {
            view.attachActivity(ActivityResultHook.getInstance().createAdCallback(adInfo));
        }
    }

    /**
     * Copies the displayed state onto the stored copy of the ad and closes its view if one is
     * live; the result is false on every path.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo storedInfo = ActivityResultHook.getInstance().getAdInfoById(adInfo.getId());
        if (storedInfo != null) {
            storedInfo.setDisplayed(adInfo);
            TaskExecutor nativeView = nativeViewArray.get(adInfo.getId());
            if (nativeView != null) {
                nativeView.close();
            }
        }
        return false;
    }

    /**
     * Scans the stored requests in index order and closes only the first whose name equals key and
     * that has a live view; any exception is logged rather than thrown.
     */
    public void closeNativeAD(String key) {
        try {
            for (int index=0; index < nativeDataArray.size() ;index++) {
                AdInfo ad = nativeDataArray.valueAt(index).getAdInfo();
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{},130),
                        HexDecryptUtils.decrypt(new byte[]{},204)+ad.getName());
                if (TextUtils.equals(ad.getName(), key) && nativeViewArray.get(ad.getId()) != null) {
                    Logger2.e(HexDecryptUtils.decrypt(new byte[]{},66),
                            Base64DecryptUtils.decrypt(new byte[]{},32) + ad.getId());
                    closeNativeAdById(ad.getId());
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.w(HexDecryptUtils.decrypt(new byte[]{},210),
                    Base64DecryptUtils.decrypt(new byte[]{},247),e);
        }
    }

    /**
     * Does not touch either map itself; entries are removed only by the onClose listener set in
     * show.
     */
    public void closeNativeAdById(int adId) {
        TaskExecutor nativeView = getBaseNativeViewById(adId);
        if (nativeView != null) {
            nativeView.close();
        }
    }

    /**
     * Returning true means a view was built and show was posted, not that it has been displayed. A
     * false return after the platform or view check also drops the stored request, so a retry
     * needs putNativeData again. For a missing request it returns before anything is removed.
     */
    public boolean dispatchNativeAd(final AdInfo adInfo, final AdContainer container) {
        Logger2.d(TAG,Base64DecryptUtils.decrypt(new byte[]{},19)+adInfo.getId());
        String openType = adInfo.getPlatformName();
        AdRequest adRequest = (AdRequest) getNativeDataById(adInfo.getId());
        Application application = ActivityResultHook.getInstance().getApplication();
        NativeAdData adData = (NativeAdData) adRequest;
        String slotId = adInfo.getSlot();

        if (adRequest == null) {
            Logger2.d(TAG,HexDecryptUtils.decrypt(new byte[]{},73));
            return false;
        }

        TaskExecutor view;
        if (openType.equals(HexDecryptUtils.decrypt(new byte[]{},122))) {
            if(!adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},120))) {
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{},35), adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{},123)));
                // This is the fully qualified AdRequest view class from the app package, not the
                // imported data type of the same name; params are written to adInfo around its
                // construction.
                view = new app.renbezo.core.nativead.widget.AdRequest(application, adData);
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{},160), Base64DecryptUtils.decrypt(new byte[]{},183));
            }else{
                view = getMsgViewByOpentype(application, adInfo, adData);
            }
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{},204))) {
            view = new ActivityCallbacks(application, adData);
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{},242))) {
            view = getMsgViewByOpentype(application, adInfo, adData);
            // no view was built for this type, but the request still counts as handled
            if (view == null && HexDecryptUtils.decrypt(new byte[]{},64).equals(adInfo.getType())) {
                return true;
            }
        } else {
            adInfo.report(Base64DecryptUtils.decrypt(new byte[]{},26),
                    HexDecryptUtils.decrypt(new byte[]{},117) + slotId);
            Logger2.d(TAG,HexDecryptUtils.decrypt(new byte[]{},12) + slotId);
            removeNativeData(adInfo.getId());
            return false;
        }

        if (view == null) {
            adInfo.report(Base64DecryptUtils.decrypt(new byte[]{},236),
                    HexDecryptUtils.decrypt(new byte[]{},149));
            Logger2.d(TAG,HexDecryptUtils.decrypt(new byte[]{},102));
            removeNativeData(adInfo.getId());
            return false;
        }
        final TaskExecutor nativeView = view;
        // show runs 200 ms later on the handler, so a view can be closed by id only after that
        // delay has passed.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.this.show(adInfo, container, nativeView);
            }
        }, 200L);
        return true;
    }


    /**
     * Only event 1 is acted on, and only when a view is stored for adId; obj is not read.
     */
    public void eventCallBack(int adId,int event, Object obj) {
        TaskExecutor nativeView = nativeViewArray.get(adId);
        switch (event) {
            case 1://ad 按钮点击回调
                nativeView.onClick();
                break;
        }
    }

    public TaskExecutor getBaseNativeViewById(int adId) {
        // Negative ids, such as the -1 used for splash ads, are never stored, so they return null
        // here without a lookup.
        if (adId >= 0) {
            return nativeViewArray.get(adId);
        }
        return null;
    }

    public Object getNativeDataById(int adId) {
        if (adId >= 0) {
            return nativeDataArray.get(adId);
        }
        return null;
    }

    /**
     * Shows immediately with an ActivityHelper view, with no 200 ms delay and no check that the
     * data was stored. Any Throwable from building or attaching the view turns into false.
     */
    public boolean openEmbeddedAd(AdRequest nativeData, final AdContainer container) {
        try {
            show(nativeData.getAdInfo(), container,
                    new ActivityHelper(ActivityResultHook.getInstance().getApplication(), (NativeAdData) nativeData));
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void putBaseNativeView(int adId, TaskExecutor nativeView) {
        if (adId >= 0) {
            nativeViewArray.put(adId, nativeView);
        }
    }

    public void putNativeData(int adId, Object nativeData) {
        // The first data put for an id wins; later puts for the same id are ignored until
        // removeNativeData clears it.
        if (adId >= 0 && nativeDataArray.get(adId) == null) {
            nativeDataArray.put(adId, (AdRequest) nativeData);
        }
    }

    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            nativeViewArray.remove(adId);
        }
    }

    /**
     * Unlike the other accessors, this method does not check the sign of the id. It logs the map
     * size before and after the removal, or the id when nothing was stored.
     */
    public void removeNativeData(int adId){
        Logger2.i(TAG,Base64DecryptUtils.decrypt(new byte[]{},186));
        if (nativeDataArray.get(adId)!= null) {
            Logger2.i(TAG,Base64DecryptUtils.decrypt(new byte[]{},128)+adId+
                    HexDecryptUtils.decrypt(new byte[]{},34)+nativeDataArray.size());
            nativeDataArray.remove(adId);
            Logger2.i(TAG,HexDecryptUtils.decrypt(new byte[]{},14)+nativeDataArray.size());
        }else{
            Logger2.i(TAG,HexDecryptUtils.decrypt(new byte[]{},124)+adId);
        }
    }

    private TaskExecutor getMsgViewByOpentype(Context application, List<AdInfo> adInfos, List<NativeAdData> adDataList) {
        for ( int i = 0; i< adInfos.size();i++){
            AdInfo info = adInfos.get(i);
            if (!info.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},129))){
                return null;
            }
        }
        return null;
    }

    /**
     * The old splash view is closed before the field is replaced. A non-null callback is passed as
     * the container, so show always takes the attach path with that container.
     */
    public void showNatSplash(AdRequest nativeData) {
        ActivityCallbacks nativeSplashView = this.nativeSplashView;
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdInfo nativeAdInfo = nativeData.getAdInfo();
        this.nativeSplashView = new ActivityCallbacks(ActivityResultHook.getInstance().getApplication(), (NativeAdData) nativeData);
        show(nativeAdInfo, ActivityResultHook.getInstance().createAdCallback(nativeAdInfo), this.nativeSplashView);
    }

}
