package sdk.ads.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bridge.Codec;
import com.qq.e.base.IInApp;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

import sdk.ads.core.core.ads.ConfigReader;
import sdk.ads.core.core.core.ParamReporter;
import sdk.ads.core.core.loader.DeviceConfig;
import sdk.ads.core.core.manager.ActivityHelper;
import sdk.ads.core.manager.config.ConfigHolder;
import sdk.ads.core.manager.config.sdk.Prefs;
import sdk.ads.core.manager.config.sdk.PrefsStore;
import sdk.ads.core.manager.config.sdk.ShowLimiter;
import sdk.ads.core.manager.util.ClassFinder;
import sdk.ads.core.manager.util.HandlerUtil;
import sdk.ads.core.manager.util.Logger2;
import sdk.ads.core.manager.util.MainThreadRunner;
import sdk.ads.manager.loader.AdLoader;
import sdk.ads.manager.params.ParamParser;

import ads.sdk.core.manager.AdContainer;
import ads.sdk.core.manager.AdInfo;
import ads.sdk.core.manager.AdPlatform;
import app.ads.view.video.holder.EmptyHolder;

public final class ActivityResultHook extends EmptyHolder {

    private static final boolean assertionsOff;
    public static final List<String> adClassNames;
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutCache;
    public Application application;

    public List<AdPlatform> platforms;

    public ConcurrentHashMap<Integer, AdInfo> adInfos;

    public int layoutWidth;

    public boolean active;

    public int visibilityState;

    public int screenPosition;
    public int savedWidth;

    public ActivityResultHook() {
        new Handler(Looper.getMainLooper());
        this.layoutCache = new ConcurrentHashMap<>();

        this.application = null;
        this.platforms = new ArrayList<>();
        this.adInfos = new ConcurrentHashMap<>();
        this.layoutWidth = -1;
        this.active = true;
        this.visibilityState = 1;
        this.screenPosition = 0;
        this.savedWidth = -3;
    }

    public static int getSavedWidth(ActivityResultHook activityResultHook) {
        return activityResultHook.savedWidth;

    }

    public static int getLayoutWidth(ActivityResultHook activityResultHook) {
        return activityResultHook.layoutWidth;

    }

    public static int setSavedWidth(ActivityResultHook activityResultHook, int i) {
        activityResultHook.savedWidth = i;
        return i;
    }

    public static ActivityResultHook getInstance() {
        return (ActivityResultHook) EmptyHolder.getInstance(ActivityResultHook.class);

    }

    public static int getScreenPosition(ActivityResultHook activityResultHook) {
        return activityResultHook.screenPosition;

    }

    public final void loadAdClasses() {
        List<String> classNames = adClassNames;
        Iterator<String> iterator = classNames.iterator();

        while (true) {
            String className;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                className = iterator.next();
            } while (className == null);

            loadClassInstance(className);


        }
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = platforms.iterator();

        while (true) {
            while (iterator.hasNext()) {
                AdPlatform platform = iterator.next();
                if (platform != null) {
                    platform.onDestroy();
                }

            }

            String activityKey = "" + activity.hashCode();
            ConcurrentHashMap<String, HashMap<String, FrameLayout>> cache = this.layoutCache;
            if (cache.containsKey(activityKey)) {
                cache.remove(activityKey);
            }
            return;
        }
    }

    public void activityOnPause(Activity activity) {
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = platforms.iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            if (platform != null) {
                platform.onPause();
            }
        }
    }

    public void activityOnResume(Activity activity) {
        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},218), Base64DecryptUtils.decrypt(new byte[]{},163));
        List<AdPlatform> platforms = this.platforms;
        Iterator<AdPlatform> iterator = platforms.iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            if (platform != null) {
                platform.onResume();
            }
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {

        this.application = application;
        this.parseAdClassNames();
        this.loadAdClasses();
        if (this.platforms.size() > 0) {
            int i = 0;
            while (true) {
                List<AdPlatform> platforms = this.platforms;
                if (i >= platforms.size()) {
                    break;
                }

                AdPlatform platform = platforms.get(i);
                platform.applicationAttachBaseContext(application, context);
                ++i;
            }
        }

        final Prefs prefs = ConfigHolder.prefsValue;
        if (prefs != null) {
            prefs.loadPrefs();
        }

        ParamParser.initHook();

    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        if (this.platforms.size() > 0) {
            int i = 0;
            while (true) {
                List<AdPlatform> platforms = this.platforms;
                if (i >= platforms.size()) {
                    break;
                }

                AdPlatform platform = platforms.get(i);
                platform.applicationOnCreate(application);
                ++i;
            }
        }
    }

    /** A lifecycle service's init: the manager has read its config and made its plugins at attach time. */
    public void init() {
    }

    public void parseAdClassNames() {
        adClassNames.clear();
        List<?> parseListResult;
        try {
            String prefsData = ConfigReader.getInstance().readConfig(Base64DecryptUtils.decrypt(new byte[]{},79));
            parseListResult = ClassFinder.parseList(this.application, prefsData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String logTag = Base64DecryptUtils.decrypt(new byte[]{},182);
        try {
            Logger2.logWarn(logTag, Base64DecryptUtils.decrypt(new byte[]{},203) + parseListResult.size());
            for (int i = 0; i < parseListResult.size(); i++) {
                String xml = (String) parseListResult.get(i);
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // Reject DTDs where the parser allows it, else at least keep entity references unexpanded
                try {
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException unsupported) {
                    factory.setExpandEntityReferences(false);
                }
                Element documentElement = factory.newDocumentBuilder()
                        .parse(new ByteArrayInputStream(xml.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    Element element = (Element) documentElement.getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{},155)).item(0);
                    if (element != null) {
                        List<String> classNames = adClassNames;
                        if (!classNames.contains(element.getTextContent())) {
                            classNames.add(element.getTextContent());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Application getApplication() {
        return this.application;
    }

    public final void adjustBannerGravity(AdInfo adInfo) {
        String platformName = adInfo.getPlatformName();
        String adType = adInfo.getType();
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},11), Base64DecryptUtils.decrypt(new byte[]{},151) + platformName + HexDecryptUtils.decrypt(new byte[]{},10) + adType + Base64DecryptUtils.decrypt(new byte[]{},5) + adInfo.getPosition());
        boolean isMatch = TextUtils.equals(platformName, Base64DecryptUtils.decrypt(new byte[]{},54)) || TextUtils.equals(platformName, HexDecryptUtils.decrypt(new byte[]{},151)) || TextUtils.equals(adType, HexDecryptUtils.decrypt(new byte[]{},109)) || TextUtils.equals(adType, Base64DecryptUtils.decrypt(new byte[]{},213));
        if (isMatch)
                try {
            int position = adInfo.getPosition();
            FrameLayout container = this.getContainer(HexDecryptUtils.decrypt(new byte[]{},155));

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
            if (position < 100) {
                layoutParams.gravity = 81;  // bottom center
            } else {
                int offset = position - 100;
                String positionOffsetKey = Base64DecryptUtils.decrypt(new byte[]{},36);
                adInfo.putParam(positionOffsetKey, "" + offset);

                layoutParams.gravity = 49;  // top center
            }

            container.setLayoutParams(layoutParams);
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{},161), HexDecryptUtils.decrypt(new byte[]{},142), e);
        }
    }

    public void addViewWithAdInfo(View view, String primaryTag, AdInfo adInfo) {
        ViewGroup viewGroup = this.findAdInfoContainer(primaryTag, adInfo);
        this.attachView(view, primaryTag, viewGroup);
    }

    public void onStatusChanged(String adSource, int status) {

    }

    public void onAdClosed(AdInfo adInfo) {
        if (adInfo != null) {
            ConcurrentHashMap<Integer, AdInfo> adInfos;
            int adId = adInfo.getId();
            if (this.adInfos.containsKey(adId)) {
                adInfos = this.adInfos;
                adInfos.remove(Integer.valueOf(adId));
            }

            String platformName = adInfo.getPlatformName();
            if (platformName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},20)) || platformName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},23))) {
                MainHandler.getInstance().removeAd(adId);
            }
            adInfo.release();
        }
    }

    public boolean isActive() {
        return this.active;
    }

    public Activity getCurrentActivity() {
        Activity activity = ActivityHelper.getInstance().getActivity();

        if (activity != null) {
            Logger2.logWarn(HexDecryptUtils.decrypt(new byte[]{},184), HexDecryptUtils.decrypt(new byte[]{},122) + activity.getLocalClassName());
        }

        if (activity == null) {
            activity = AdAnalytics.getInstance().getFallbackActivity();
        }

        return activity;
    }

    public void showAd(String adKey) {
        final AdInfo adInfo = findAdInfo(ParamParser.parseParams(adKey));
        if (adInfo != null) {
            synchronized (this) {

                MainThreadRunner.post(new Runnable() {

                    @Override
                    public void run() {
                        String adSource = adInfo.getAdSource();
                        final AdPlatform platform = findPlatformByName(adSource);
                        if (platform != null) {
                            platform.checkAD(adInfo);
                        } else {
                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{},68), HexDecryptUtils.decrypt(new byte[]{},213) + adSource);
                        }
                    }
                });
            }
        }
    }

    public final void scheduleRefresh(AdInfo adInfo) {
        if (adInfo != null && adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},168)) || adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},14))) {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkClassPresence();
                }
            }, 2000L);
        }
    }

    public FrameLayout getContainer(String tag) {
        final Activity activityForContainer = getCurrentActivity();


        if (activityForContainer == null) {
            return null;
        }

        boolean isPopOrInApp = tag.equals(HexDecryptUtils.decrypt(new byte[]{},1)) || tag.equals(Base64DecryptUtils.decrypt(new byte[]{},253));
        if (isPopOrInApp && !(activityForContainer instanceof IInApp)) {
            return null;
        }

        return getOrCreateLayout(activityForContainer, tag);
    }


    public void loadAdByName(String params) {
        HashMap<String, String> adParams = ParamParser.parseParams(params);
        final AdInfo adInfo = findAdInfo(adParams);
        if (adInfo != null) {

            synchronized (this) {

                MainThreadRunner.post(new Runnable() {

                    @Override
                    public void run() {
                        showPopupView(adInfo);
                    }
                });

                return;
            }
        }
    }

    public void openAd(String params) {
        final List<AdInfo> adInfoList = getInstance().parseAdInfoList(params);
        AdInfo adInfo;
        if (adInfoList != null) {
            adInfo = adInfoList.get(0);
            if (adInfo == null) {
                return;
            }
            if (adInfoList.size() > 1) {
                adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{},114), params);
            }
        } else {
            adInfo = null;
        }

        final HashMap<String, String> adParams = ParamParser.parseParams(params);
        if (adInfo != null) {
            adInfo.setParams(adParams);


            synchronized (this) {
                final AdInfo target = adInfo;

                MainThreadRunner.post(new Runnable() {

                    @Override
                    public void run() {
                        final AdContainer callback = createAdCallback(target);
                        handleAdOpen(target, callback);
                    }
                });
            }
        }
    }

    public final AdInfo findAdInfo(HashMap<String, String> props) {
        return findAdInfoFor(props, true);

    }

    public final void attachView(View view, String tag, ViewGroup container) {
        if (container != null) {
            if (!Base64DecryptUtils.decrypt(new byte[]{},171).equals(tag) && !Base64DecryptUtils.decrypt(new byte[]{},131).equals(tag)) {
                container.removeAllViews();
            }

            if (!Base64DecryptUtils.decrypt(new byte[]{},22).equals(tag) && !Base64DecryptUtils.decrypt(new byte[]{},59).equals(tag)) {
                if (HexDecryptUtils.decrypt(new byte[]{},109).equals(tag) || Base64DecryptUtils.decrypt(new byte[]{},73).equals(tag)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Intentionally empty: the view only consumes clicks
                        }
                    });
                }

            } else {
                try {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new FrameLayout.LayoutParams(-1, -2);
                        layoutParams.gravity = 17;  // centered
                    }

                    view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{},34), e.getMessage());
                }
            }

            View wrapper = null;

            if (view.getParent() != null) {
                wrapper = (View) view.getParent();
            } else {
                wrapper = view;
            }

            container.addView(wrapper);


        }
    }

    public boolean canShow(AdInfo adInfo) {
        return MainHandler.getInstance().canShowAd(adInfo);
    }

    public void closeAd(String params) {
        HashMap<String, String> props = ParamParser.parseParams(params);
        final AdInfo adInfo = findAdInfo(props);
        if (adInfo != null) {
            adInfo.markShown();
            AdAnalytics analytics = AdAnalytics.getInstance();
            analytics.reportClose(adInfo);
        }
        if (adInfo == null) {
            return;
        }

        String source = adInfo.getAdSource();
        final AdPlatform platform = findPlatformByName(source);
        if (platform != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String platformName = adInfo.getPlatformName();
                        if (platformName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},99)) || platformName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},98))) {
                            MainHandler.getInstance().removeAd(adInfo.getId());
                        }
                        platform.clearTimeOutAd(adInfo);

                        trimAdInfos();
                    } catch (Throwable throwable) {
                        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{},7), Base64DecryptUtils.decrypt(new byte[]{},53));
                    }
                }
            });
        }
    }

    public int getVisibilityState() {
        return visibilityState;
    }

    public void setAdVisible(String params, boolean visible, int status) {
        HashMap<String, String> props = ParamParser.parseParams(params);
        AdInfo adInfo = findAdInfoFor(props, false);
        if (adInfo != null) {
            if (visible) {
                adInfo.openAd();
            } else {
                adInfo.setStatus(status);
            }
        }
    }

    public int getAdStatus(int key) {
        AdInfo adInfo = getAdInfoById(key);
        if (adInfo != null) {
            return adInfo.getStatus();
        } else {
            return 0;
        }
    }

    public void showContainer() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = getContainer(HexDecryptUtils.decrypt(new byte[]{},246));

                if (container != null) {
                    if (getScreenPosition(ActivityResultHook.this) != 1) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = container.getLayoutParams();
                        params.height = -1;
                        params.width = -1;
                        container.setLayoutParams(params);
                    }

                    container.requestLayout();
                    boolean shouldHideBanner = container.getChildCount() > 0 && getVisibilityState() == 1;
                    if (shouldHideBanner) {
                        hideBannerView();
                    }

                }
            }
        });
    }

    public final AdInfo findAdInfoFor(HashMap<String, String> props, boolean updateIfExists) {
        if (props == null) {
            return null;
        }

        String adIdStr = props.get(HexDecryptUtils.decrypt(new byte[]{},28));
        if (adIdStr == null) {
            return null;
        }

        int adId = Integer.parseInt(adIdStr);
        AdInfo adInfo = adInfos.get(adId);
        if (updateIfExists && adInfo != null && props.size() > 5) {
            adInfo.setParams(props);
        }

        return adInfo;
    }

    public void trimAdInfos() {
        synchronized (this) {
            Iterator<Integer> it = adInfos.keySet().iterator();
            while (true) {
                while (it.hasNext()) {
                    final Integer id = it.next();
                    final AdInfo adInfo = adInfos.get(id);
                    if (adInfo != null) {
                        boolean isFinished = adInfo.getState() == AdInfo.STATE_FINISHED;
                        if (isFinished || adInfo.getState() == AdInfo.STATE_FAILED) {
                            adInfo.release();
                            it.remove();
                        }
                    }
                }

                return;
            }

        }
    }

    public boolean tryOpenAd(AdLoader adLoader, AdContainer callback) {
        if (adLoader != null && adLoader.getAdInfo() != null) {
            try {
                AdInfo adInfo = adLoader.getAdInfo();
                int id = adInfo.getId();
                AdInfo storedInfo = getAdInfoById(id);
                HashMap<String, String> adParams = adInfo.getParams();

                if (!adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},117))) {
                    ParamReporter.report(adParams);
                }


                storedInfo.reportOpen(adInfo);
                if (adInfos.size() > 30) trimAdInfos();

                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},7), HexDecryptUtils.decrypt(new byte[]{},41) + adInfo);

                this.scheduleRefresh(adInfo);
                return MainHandler.getInstance().openAdWithLoader(adLoader, callback);
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    public boolean loadAdSource(final AdSourceRequest request) {
        final ShowLimiter showLimiter = ConfigHolder.showLimiter;

        if (showLimiter != null) {
            showLimiter.onLoadStart();
        }

        final PrefsStore prefsStore = ConfigHolder.prefsStore;
        if (prefsStore != null) {
            prefsStore.clear();
        }

        final String adSrc = request.getAdSource();
        final AdPlatform platform = findPlatformByName(adSrc);
        if (platform != null) {
            MainThreadRunner.post(new Runnable() {

                @Override
                public void run() {
                    platform.loadAdSource(request);
                }
            });

            return true;
        }

        return false;
    }

    public AdInfo getAdInfoById(int adId) {
        if (adId < 0) {
            return null;
        }

        AdInfo adInfo = adInfos.get(adId);
        return adInfo;
    }

    public AdLoader createAdFromString(String url) {
        return parseAdInfo(url, 0, 0, 0, 0);
    }

    public void addAdToView(View adView, String containerTag) {
        ViewGroup container = getContainer(containerTag);
        attachView(adView, containerTag, container);
    }

    public final FrameLayout getOrCreateLayout(Activity activity, String tag) {

        int hashCode = activity.hashCode();
        String hashCodeStr = "" + hashCode;
        ConcurrentHashMap<String, HashMap<String, FrameLayout>> layouts = layoutCache;
        HashMap<String, FrameLayout> activityLayouts = layouts.get(hashCodeStr);

        if (activityLayouts != null) {

            if (activityLayouts.containsKey(tag)) {
                return activityLayouts.get(tag);
            }

        } else {
            activityLayouts = new HashMap<>();

            FrameLayout defaultLayout = new FrameLayout(activity);
            defaultLayout.setTag(HexDecryptUtils.decrypt(new byte[]{},7));
            FrameLayout.LayoutParams activityParams = new FrameLayout.LayoutParams(-1, -1);
            activity.addContentView(defaultLayout, activityParams);
            activityLayouts.put(HexDecryptUtils.decrypt(new byte[]{},77), defaultLayout);

            FrameLayout inAppLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams popParams = new FrameLayout.LayoutParams(-1, -1);
            popParams.gravity = 81;  // bottom center
            inAppLayout.setTag(HexDecryptUtils.decrypt(new byte[]{},249));
            activity.addContentView(inAppLayout, popParams);
            activityLayouts.put(HexDecryptUtils.decrypt(new byte[]{},76), inAppLayout);
            activityLayouts.put(HexDecryptUtils.decrypt(new byte[]{},122), inAppLayout);



            FrameLayout individualLayout = new FrameLayout(activity);
            individualLayout.setTag(HexDecryptUtils.decrypt(new byte[]{},67));
            WindowManager windowManager = (WindowManager) activity.getSystemService(HexDecryptUtils.decrypt(new byte[]{},214));
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // Measure in portrait terms: width is the shorter side
            if (widthPixels >= heightPixels) {
                int shorter = heightPixels;
                heightPixels = widthPixels;
                widthPixels = shorter;
            }

            if ((float) widthPixels / heightPixels > 0.8 || DeviceConfig.getInstance().getScreenType() == 0) {
                layoutWidth = heightPixels * 3 / 5;
            } else {
                layoutWidth = -1;
            }

            Logger2.d(HexDecryptUtils.decrypt(new byte[]{},67), Base64DecryptUtils.decrypt(new byte[]{},186) + layoutWidth + Base64DecryptUtils.decrypt(new byte[]{},96) + metrics.heightPixels);
            FrameLayout.LayoutParams individualParams = new FrameLayout.LayoutParams(layoutWidth, -2);
            individualParams.gravity = 81;  // bottom center
            activity.addContentView(individualLayout, individualParams);
            activityLayouts.put(Base64DecryptUtils.decrypt(new byte[]{},140), individualLayout);
            activityLayouts.put(Base64DecryptUtils.decrypt(new byte[]{},214), individualLayout);


            FrameLayout fullScreenLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(-1, -1);
            fullScreenLayout.setTag(HexDecryptUtils.decrypt(new byte[]{},106));
            activity.addContentView(fullScreenLayout, fullScreenParams);
            activityLayouts.put(HexDecryptUtils.decrypt(new byte[]{},5), fullScreenLayout);
            activityLayouts.put(Base64DecryptUtils.decrypt(new byte[]{},150), fullScreenLayout);
            FrameLayout alwaysLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams alwaysParams = new FrameLayout.LayoutParams(1, 1);
            activity.addContentView(alwaysLayout, alwaysParams);
            activityLayouts.put(HexDecryptUtils.decrypt(new byte[]{},93), alwaysLayout);

            FrameLayout shortcutLayout = new FrameLayout(activity);
            FrameLayout.LayoutParams shortcutParams = new FrameLayout.LayoutParams(-1, -1);
            shortcutLayout.setTag(HexDecryptUtils.decrypt(new byte[]{},248));

            activity.addContentView(shortcutLayout, shortcutParams);
            activityLayouts.put(HexDecryptUtils.decrypt(new byte[]{},224), shortcutLayout);
            activityLayouts.put(Base64DecryptUtils.decrypt(new byte[]{},163), shortcutLayout);

            layouts.put(hashCodeStr, activityLayouts);
            if (activityLayouts.get(tag) != null) {
                return activityLayouts.get(tag);
            }
        }

        FrameLayout customLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams customParams = new FrameLayout.LayoutParams(-1, -1);
        customLayout.setTag(tag);
        activity.addContentView(customLayout, customParams);
        activityLayouts.put(tag, customLayout);
        layouts.put(hashCodeStr, activityLayouts);
        return customLayout;
    }

    public void initAd(String adStr) {

        final AdInfo adInfo = new AdInfo();
        boolean parsed = adInfo.parseInit(adStr);
        if (parsed) {
            synchronized (this) {

                adInfos.put(adInfo.getId(), adInfo);
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        String adSource = adInfo.getAdSource();
                        AdPlatform platform = findPlatformByName(adSource);
                        if (platform != null) {
                            if (adInfo.getPlatformName().equals(Base64DecryptUtils.decrypt(new byte[]{},76)) ||
                                    adInfo.getPlatformName().equals(Base64DecryptUtils.decrypt(new byte[]{},72)) ||
                                    adInfo.getPlatformName().contains(Base64DecryptUtils.decrypt(new byte[]{},58)) ||
                                    adInfo.getPlatformName().equals(HexDecryptUtils.decrypt(new byte[]{},30))) {
                                adInfo.setCallback(new AdInfo.LoadCallback() {
                                    @Override
                                    public void onOpen(AdLoader adLoader) {
                                        MainHandler.getInstance().closeAdByLoader(adInfo.getId(), adLoader);
                                        String message = HexDecryptUtils.decrypt(new byte[]{},201) + adInfo.getId();
                                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},229), message);
                                    }

                                    @Override
                                    public void onClose(String message, String debugMsg) {
                                        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},13), HexDecryptUtils.decrypt(new byte[]{},240) + adInfo.getId());
                                    }
                                });
                            }
                            adInfo.reset();
                            platform.loadAD(adInfo);
                            LoadCounter.getInstance().recordLoad(adInfo.getPlatformName());
                        } else {
                            adInfo.setError("", HexDecryptUtils.decrypt(new byte[]{},218) + adSource);

                            Logger2.d(HexDecryptUtils.decrypt(new byte[]{},238), Base64DecryptUtils.decrypt(new byte[]{},233) + adSource);
                        }
                    }
                });
            }
        }
    }

    public AdContainer createAdCallback(final AdInfo adInfo) {
        return new AdPopupView() {

            @Override
            public void addADView(View view, String tag) {
                if ((adInfo != null) && ((adInfo.getPlatformName().equals(HexDecryptUtils.decrypt(new byte[]{},105))) || (adInfo.getPlatformName().equals(HexDecryptUtils.decrypt(new byte[]{},180))) || (adInfo.getType().equals(Base64DecryptUtils.decrypt(new byte[]{},140))))) {
                    adInfo.onClosed();
                }
                if ((adInfo.getContainerTag().equals(Base64DecryptUtils.decrypt(new byte[]{},164))) || (adInfo.getContainerTag().equals(HexDecryptUtils.decrypt(new byte[]{},45)))) {
                    if (adInfo.isExpired()) {
                        ActivityResultHook.getInstance().addViewWithAdInfo(view, HexDecryptUtils.decrypt(new byte[]{},199), adInfo);
                    } else {
                        ActivityResultHook.getInstance().addViewWithAdInfo(view, tag, adInfo);
                    }
                } else if (adInfo.getContainerTag().equals(Base64DecryptUtils.decrypt(new byte[]{},131))) {
                    ActivityResultHook.getInstance().addAdToView(view, HexDecryptUtils.decrypt(new byte[]{},152));
                } else {
                    ActivityResultHook.getInstance().addAdToView(view, tag);
                }
            }

            @Override
            public Activity getActivity() {
                return ActivityResultHook.this.getCurrentActivity();
            }
        };
    }

    public void showPopupView(AdInfo adInfo) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},197), HexDecryptUtils.decrypt(new byte[]{},89) + adInfo);
        AdInfo storedInfo = getAdInfoById(adInfo.getId());
        if (storedInfo != null) {
            storedInfo.reportOpen(adInfo);
            String adSource = storedInfo.getAdSource();
            AdPlatform platform = findPlatformByName(adSource);

            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},227), Base64DecryptUtils.decrypt(new byte[]{},57) + adSource +
                    HexDecryptUtils.decrypt(new byte[]{},206) + adInfo.getContainerTag() +
                    HexDecryptUtils.decrypt(new byte[]{},32) + adInfo.getPlatformName() +
                    Base64DecryptUtils.decrypt(new byte[]{},22) + adInfo.getType());

            if (storedInfo.getPlatformName().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},254)) || TextUtils.equals(storedInfo.getPlatformName(), HexDecryptUtils.decrypt(new byte[]{},84)) || (TextUtils.equals(storedInfo.getPlatformName(), HexDecryptUtils.decrypt(new byte[]{},245)) && this.createAdLoader(adInfo) != null)) {
                MainHandler.getInstance().closeAd(storedInfo.getId());
            } else if (platform != null) {
                platform.closeAD(storedInfo);
            } else {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},85), HexDecryptUtils.decrypt(new byte[]{},36) + adSource);
            }
        }
    }

    public void closeAdByName(String params) {
        showPopup(params);
    }

    public boolean handleAdOpen(AdInfo adInfo, final AdContainer callback) {

        ShowLimiter showLimiter = ConfigHolder.showLimiter;
        if (showLimiter != null && showLimiter.isEnabled() && ConfigHolder.showLimiter.isLimited(adInfo.getContainerTag()) && !adInfo.isBlocked()) {
            adInfo.report(HexDecryptUtils.decrypt(new byte[]{},28), "");
            Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{},79), HexDecryptUtils.decrypt(new byte[]{},162));
            adInfo.hideBanner();
            return false;
        }

        final AdInfo storedInfo = getAdInfoById(adInfo.getId());
        if (storedInfo != null) {
            HashMap<String, String> adParams = storedInfo.getParams();
            if (!adInfo.getType().equals(HexDecryptUtils.decrypt(new byte[]{},1))) {
                ParamReporter.report(adParams);
            }

            storedInfo.reportOpen(adInfo);
            String adSource = storedInfo.getAdSource();

            if (adInfos.size() > 30) trimAdInfos();

            Logger2.d(HexDecryptUtils.decrypt(new byte[]{},161), HexDecryptUtils.decrypt(new byte[]{},223) + storedInfo.getSummary());

            this.scheduleRefresh(storedInfo);

            final AdPlatform platform = findPlatformByName(adSource);
            String platformName = storedInfo.getPlatformName();

            this.adjustBannerGravity(storedInfo);

            if (platform == null) {
                storedInfo.report("", HexDecryptUtils.decrypt(new byte[]{},44) + adSource);

                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},250), HexDecryptUtils.decrypt(new byte[]{},49) + adSource);

                MainHandler.getInstance().removeAd(storedInfo.getId());
                return false;
            }

            storedInfo.clearCache();

            boolean isSpecialPlatform = platformName.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{},242)) || platformName.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{},223));
            if (isSpecialPlatform) {
                return MainHandler.getInstance().showLoaded(storedInfo, callback);
            }

            if (createAdLoader(adInfo) != null) {
                boolean isConfigured = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{},117), storedInfo.getPlatformName());
                if (isConfigured) {
                    return MainHandler.getInstance().showLoaded(storedInfo, callback);
                }
            }

            storedInfo.markUsed();

            HandlerUtil.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        platform.openAD(storedInfo, callback);
                    } else {
                        AdContainer adCallback = createAdCallback(storedInfo);
                        platform.openAD(storedInfo, adCallback);
                    }
                }
            });

            return true;
        }

        Logger2.logWarn(Base64DecryptUtils.decrypt(new byte[]{},151), Base64DecryptUtils.decrypt(new byte[]{},253));
        return false;

    }


    public void showBanner() {
        if (this.visibilityState == 1) {
            return;
        }

        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},102), HexDecryptUtils.decrypt(new byte[]{}, 237));

        this.visibilityState = 1;

        MainThreadRunner.post(new Runnable() {

            @Override
            public void run() {
                FrameLayout greenLayout = getContainer(Base64DecryptUtils.decrypt(new byte[]{},18));
                FrameLayout redLayout = getContainer(HexDecryptUtils.decrypt(new byte[]{},17));

                if (redLayout != null) {
                    String debug = HexDecryptUtils.decrypt(new byte[]{},107) + redLayout + HexDecryptUtils.decrypt(new byte[]{},139) + redLayout.getChildCount();
                    Logger2.d(HexDecryptUtils.decrypt(new byte[]{},111), debug);
                }

                if (greenLayout != null) {
                    String greenDebug = Base64DecryptUtils.decrypt(new byte[]{},132) + greenLayout + Base64DecryptUtils.decrypt(new byte[]{},119) + greenLayout.getChildCount();
                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},198), greenDebug);
                }
                boolean hasChildren = greenLayout != null && greenLayout.getChildCount() > 0 || redLayout != null && redLayout.getChildCount() > 0;

                if (hasChildren) {
                    hideBannerView();
                    return;
                }

                final FrameLayout bannerView = getContainer(HexDecryptUtils.decrypt(new byte[]{},59));
                if (bannerView != null) {
                    int screenPosition = getScreenPosition(ActivityResultHook.this);
                    if (screenPosition != 1) {
                        if (screenPosition == 2) {
                            FrameLayout.LayoutParams widthParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                            widthParams.height = -2;
                            widthParams.width = getSavedWidth(ActivityResultHook.this) != -3 ? getSavedWidth(ActivityResultHook.this) : getLayoutWidth(ActivityResultHook.this);
                            setSavedWidth(ActivityResultHook.this, -3);
                            bannerView.setLayoutParams(widthParams);
                        }
                        bannerView.setVisibility(View.VISIBLE);
                    } else {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},70), HexDecryptUtils.decrypt(new byte[]{},18) + getLayoutWidth(ActivityResultHook.this) + Base64DecryptUtils.decrypt(new byte[]{},15) + params.width + Base64DecryptUtils.decrypt(new byte[]{},203) + getSavedWidth(ActivityResultHook.this));
                        params.height = -2;
                        params.width = getSavedWidth(ActivityResultHook.this) != -3 ? getSavedWidth(ActivityResultHook.this) : getLayoutWidth(ActivityResultHook.this);
                        setSavedWidth(ActivityResultHook.this, -3);
                        bannerView.setLayoutParams(params);
                    }
                }
            }
        });
    }

    public void showPopup(String params) {
        MainHandler.getInstance().show(params);
    }

    public void hideBanner() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = getContainer(HexDecryptUtils.decrypt(new byte[]{},252));

                Log.i(Base64DecryptUtils.decrypt(new byte[]{},198), HexDecryptUtils.decrypt(new byte[]{},146) + getScreenPosition(ActivityResultHook.this));
                if (container != null) {
                    if (getScreenPosition(ActivityResultHook.this) != 1) {
                        container.setVisibility(View.INVISIBLE);
                        return;
                    }

                    ViewGroup.LayoutParams params = container.getLayoutParams();
                    params.height = 1;
                    params.width = 1;
                    container.setLayoutParams(params);
                }
            }
        });
    }

    public AdPlatform findPlatformByName(String name) {
        List<AdPlatform> activePlatforms = platforms;
        Iterator<AdPlatform> iterator = activePlatforms.iterator();

        while (iterator.hasNext()) {
            AdPlatform platform = iterator.next();
            if (platform == null) continue;

            boolean nameMatches = platform.getName().equalsIgnoreCase(name);
            if (nameMatches) {
                return platform;
            }
        }

        return null;
    }

    public FrameLayout findAdInfoContainer(String tag, AdInfo adInfo) {

        ActivityHelper helper = ActivityHelper.getInstance();
        Activity activity = helper.getActivityForContainer();

        if (activity == null) {
            return null;
        }

        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},110), Base64DecryptUtils.decrypt(new byte[]{},141) + activity.getLocalClassName());

        boolean isContainerTagValid = adInfo.getContainerTag().equals(HexDecryptUtils.decrypt(new byte[]{},80)) ||
                adInfo.getContainerTag().equals(Base64DecryptUtils.decrypt(new byte[]{},224));

        if (!isContainerTagValid) {
            return null;
        }

        if (tag.equals(Base64DecryptUtils.decrypt(new byte[]{},185)) || tag.equals(Base64DecryptUtils.decrypt(new byte[]{},120))) {
            return null;
        }

        return getOrCreateLayout(activity, tag);
    }

    public void onEmpty(String adSource) {
    }

    static {
        assertionsOff = true;
        adClassNames = new ArrayList<String>();
    }

    public final void loadClassInstance(String className) {
        if (className == null) {
            return;
        }

        ClassLoader classLoader = ActivityResultHook.class.getClassLoader();

        try {
            if (!assertionsOff) {
                if (classLoader == null) {
                    throw new AssertionError();
                }
            }

            Class<?> platformClass = classLoader.loadClass(className);
            if (AdPlatform.class.isAssignableFrom(platformClass)) {
                AdPlatform platformInstance = (AdPlatform) platformClass.newInstance();
                boolean initialized = platformInstance.init(getCurrentActivity());
                if (initialized) {
                    platforms.add(platformInstance);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdLoader parseAdInfo(String url, int source, int offset, int endIndex, int type) {
        String cleaned = Codec.decode(url, source, offset, endIndex, type, 0);
        HashMap<String, String> queryParams = ParamParser.parseParams(cleaned);
        boolean hasClassName = queryParams.containsKey(Base64DecryptUtils.decrypt(new byte[]{},181));

        if (hasClassName) {
            AdInfo adInfo = new AdInfo(queryParams);
            return createAdLoader(adInfo);
        }

        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},242), Base64DecryptUtils.decrypt(new byte[]{},189) + url);
        return null;
    }

    public AdLoader createAdLoader(AdInfo adInfo) {
        if (adInfo != null) {
            Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{},119), Base64DecryptUtils.decrypt(new byte[]{},202) + adInfo.getId() + Base64DecryptUtils.decrypt(new byte[]{},101) + adInfo.getPlatformName());

            AdLoader loader = MainHandler.getInstance().createLoader(adInfo.getId());
            if (loader != null) {
                loader.getAdInfo().setLoaded(adInfo);
            }

            return loader;
        } else {
            Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},60), HexDecryptUtils.decrypt(new byte[]{},198));
            return null;
        }

    }

    public int[] checkClassPresence() {
        int[] resultArray = new int[]{0, 0};

        try {
            Class<?> clazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{},49));
            String methodName = HexDecryptUtils.decrypt(new byte[]{},195);
            clazz.getDeclaredMethod(methodName).invoke(clazz.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            // errors are silently ignored
        }
        return resultArray;
    }

    public void hideBannerView() {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{},229), Base64DecryptUtils.decrypt(new byte[]{},169));
        if (visibilityState == 0) {
            return;
        }

        Logger2.d(Base64DecryptUtils.decrypt(new byte[]{},204), HexDecryptUtils.decrypt(new byte[]{}, 75));
        visibilityState = 0;

        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final FrameLayout container = getContainer(HexDecryptUtils.decrypt(new byte[]{},146));
                if (container != null) {
                    int position = getScreenPosition(ActivityResultHook.this);
                    if (position != 1) {
                        if (position == 2) {
                            ViewGroup.LayoutParams widthParams = container.getLayoutParams();
                            if (getSavedWidth(ActivityResultHook.this) == -3) {
                                setSavedWidth(ActivityResultHook.this, widthParams.width);
                            }

                            widthParams.height = 1;
                            widthParams.width = 1;
                            container.setLayoutParams(widthParams);
                        }
                        container.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams params = container.getLayoutParams();
                        if (getSavedWidth(ActivityResultHook.this) == -3) {
                            setSavedWidth(ActivityResultHook.this, params.width);
                        }

                        params.height = 1;
                        params.width = 1;
                        container.setLayoutParams(params);
                    }
                }
            }
        });
    }

    public AdInfo getAdInfo(String params) {
        AdInfo adInfo = null;
        if (TextUtils.isEmpty(params)) {
            return adInfo;
        }

        HashMap<String, String> props;
        props = ParamParser.parseParams(params);
        adInfo = findAdInfo(props);
        return adInfo;

    }

    public List<AdInfo> parseAdInfoList(String listParams) {
        if (TextUtils.isEmpty(listParams)) {
            return null;
        }

        String[] listActions = listParams.split(HexDecryptUtils.decrypt(new byte[]{94},125));

        List<AdInfo> list = new ArrayList<>();

        for (int i = 0; i < listActions.length; i++) {
            HashMap<String, String> params = ParamParser.parseParams(listActions[i]);
            AdInfo adInfo = findAdInfo(params);
            list.add(adInfo);
        }

        return list;
    }
}
