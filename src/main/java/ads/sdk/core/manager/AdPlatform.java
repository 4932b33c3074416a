/*
 * Routes ad requests for one ad platform to per-format agents that subclasses assign to the public
 * agent fields. The public methods openAD, closeAD and clearTimeOutAd, and loadAD through
 * dispatch, each read the type string from AdInfo. Each turns that string into a branch index by
 * matching its hash code and then its exact content, then calls the matching agent. A null agent
 * is skipped silently, and a type that matches no branch is reported through AdInfo. loadAD defers
 * dispatch through TaskScheduler until the shared InitAgent reports inited and any configured
 * delay has passed.
 */
package ads.sdk.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.sdk.common.util.tools.Logger2;
import ads.sdk.common.util.tools.TaskScheduler;
import ads.sdk.core.agent.BannerAgent;
import ads.sdk.core.agent.BaseAgent;
import ads.sdk.core.agent.InitAgent;
import ads.sdk.core.agent.IntersitialAgent;
import ads.sdk.core.agent.MsgAgent;
import ads.sdk.core.agent.RewardVideoAgent;
import ads.sdk.core.agent.SplashAgent;
import ads.sdk.core.nativead.NativeAd;

/**
 * Subclasses supply getName and checkAD and override the default no-op hooks below; the base class
 * holds only the routing logic.
 */
public abstract class AdPlatform {
    // 广告平台名字
    abstract public String getName();

    /**
     * 检查广告
     */
    abstract public void checkAD(AdInfo info);

    // 各个广告Agent继承BaseAgent
    // RewardVideoAgent：负责激励视频
    // SplashAgent：负责开屏广告


    // 初始化
    public InitAgent baseInitAgent;

    /**
     * Default initialisation succeeds immediately; platforms that need setup override this.
     */
    public boolean init(Activity activity) {
        return true;
    }

    /**
     * A null agent field means the platform does not handle that ad format, and every routing
     * method below then skips the call without reporting.
     */
    public MsgAgent baseMsgAgent;

    public BannerAgent baseBannerAgent;
    public IntersitialAgent baseIntersitialAgent;
    public RewardVideoAgent baseRewardVideoAgent;

    public SplashAgent baseSplashAgent;

    /**
     * Returns null by default, so callers must handle platforms that provide no native ad.
     */
    public NativeAd getNativeAd(AdInfo adInfo) {
        return null;

    }

    /**
     * Initialised by calling the overridable getLogTag during construction, before any subclass
     * field initialisers run, so an override must not depend on subclass instance fields.
     */
    public String TAG = getLogTag();

    public String getLogTag() {
        return AdPlatform.class.getSimpleName();
    }

    /**
     * Shows an ad of the given type; banner and splash agents receive the container to draw into,
     * while interstitial and reward video agents get only the AdInfo.
     */
    public void openAD(AdInfo adInfo, AdContainer container) {
        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 29) + adInfo.getType());
        String adType = adInfo.getType();
        // 先按类型字符串的哈希和内容确定分支序号
        int index;
        // The hash code only narrows the candidates; the equals check confirms the exact string,
        // and a hash match with different content falls back to -1.
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 59)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 68)) ? 3 : -1;
                break;
            case 112202875:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 179)) ? 4 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 139)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Branch 0 is a recognised type that deliberately does nothing, which differs from -1,
        // where the type is reported as unknown.
        switch (index) {
            case 0: {
                // 该类型无需打开
                break;
            }
            case 1: {
                if (baseBannerAgent != null) {
                    baseBannerAgent.showAd(adInfo, container);
                }
                break;
            }
            case 2: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showAd(adInfo);
                }
                break;
            }
            case 3: {
                if (baseSplashAgent != null) {
                    baseSplashAgent.showAd(adInfo, container);
                }
                break;
            }
            case 4: {
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.showAd(adInfo);
                }
                break;
            }
            // The interstitial agent serves two types, this one through its full-screen show
            // method.
            case 5: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.showFullScreenAd(adInfo);
                }
                break;
            }
            // Only reached for -1, so an unrecognised type produces a report instead of an
            // exception.
            default:
                adInfo.report("", HexDecryptUtils.decrypt(new byte[]{}, 205));
        }
    }

    /**
     * Mirror of openAD for hiding; it has no deliberate no-op branch, so any type not listed here
     * is reported.
     */
    public void closeAD(AdInfo adInfo) {
        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 80) + adInfo.getType());
        String adType = adInfo.getType();
        int index;
        switch (adType.hashCode()) {
            case -1396342996:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145)) ? 0 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 201)) ? 1 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 176)) ? 2 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 224)) ? 3 : -1;
                break;
            case 433879839:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 184)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                if (baseBannerAgent != null) {
                    baseBannerAgent.hideAd(adInfo);
                }
                break;
            }
            case 1: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.hideAd(adInfo);
                }
                break;
            }
            case 2: {
                if (baseSplashAgent != null) {
                    // The splash agent hides without receiving the AdInfo, unlike the other
                    // agents.
                    baseSplashAgent.hideAd();
                }
                break;
            }
            case 3: {
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.hideAd(adInfo);
                }
                break;
            }
            case 4: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.hideFullScreenAd(adInfo);
                }
                break;
            }
            default:
                adInfo.report("", HexDecryptUtils.decrypt(new byte[]{}, 24));
        }
    }


    /**
     * Hands the shared InitAgent to the splash agent before showing, so the splash agent can see
     * the current initialisation state; without a splash agent it only logs a warning.
     */
    public void openSplash(String unitId, String spaceId, String adType, String adCfg) {
        if (baseSplashAgent != null) {
            baseSplashAgent.initAgent = baseInitAgent;
            baseSplashAgent.showSplash(unitId, spaceId, adType, adCfg);

        } else {
            Logger2.w(TAG, HexDecryptUtils.decrypt(new byte[]{}, 189));
        }

    }


    /**
     * Performs the actual load once loadAD decides no waiting is needed. The message agent serves
     * most of the types, through different calls: requestAd, loadAd, fetchAd, prepareAd or
     * preloadAd.
     */
    private void dispatch(String adType, AdInfo adInfo) {
        int index;
        switch (adType.hashCode()) {
            case -1643404568:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 139)) ? 0 : -1;
                break;
            case -1396342996:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 113)) ? 1 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 241)) ? 2 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 194)) ? 3 : -1;
                break;
            case 108417:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 48)) ? 4 : -1;
                break;
            case 3091780:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 100)) ? 5 : -1;
                break;
            case 3226745:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 103)) ? 6 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 70)) ? 7 : -1;
                break;
            case 115328330:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 48)) ? 8 : -1;
                break;
            case 433879839:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 76)) ? 9 : -1;
                break;
            case 797318756:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 210)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.requestAd(adInfo);
                }
                break;
            }
            case 1: {
                if (baseBannerAgent != null) {
                    baseBannerAgent.loadAd(adInfo);
                }
                break;
            }
            case 2: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadAd(adInfo);
                }
                break;
            }
            case 3: {
                if (baseSplashAgent != null) {
                    baseSplashAgent.loadAd(adInfo);
                }
                break;
            }
            case 4: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.loadAd(adInfo);
                }
                break;
            }
            case 5: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.fetchAd(adInfo);
                }
                break;
            }
            // Two distinct type strings share the prepareAd call.
            case 6:
            case 10: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.prepareAd(adInfo);
                }
                break;
            }
            case 7: {
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.loadAd(adInfo);
                }
                break;
            }
            case 8: {
                if (baseMsgAgent != null) {
                    baseMsgAgent.preloadAd(adInfo);
                }
                break;
            }
            case 9: {
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.loadFullScreenAd(adInfo);
                }
                break;
            }

            default:
                adInfo.report("", HexDecryptUtils.decrypt(new byte[]{}, 8));
        }
    }


    /**
     * Entry point for loading. A null baseInitAgent counts as ready, so platforms without an init
     * agent dispatch at once unless a delay is set.
     */
    public void loadAD(AdInfo adInfo) {
        Logger2.d(TAG, HexDecryptUtils.decrypt(new byte[]{}, 5) + adInfo.getType());

        final String adType = adInfo.getType();
        // Waiting is needed either while initialisation is unfinished or whenever a load delay is
        // configured.
        if ((baseInitAgent != null && !baseInitAgent.inited) || delayLoadAdTime != 0) {
            Logger2.d(TAG, adInfo.getName() + HexDecryptUtils.decrypt(new byte[]{}, 101) + adInfo.getType());
            Runnable runnable;
            long delay;
            // 未初始化完成时稍后重试，否则按设置的延迟时间加载
            if (baseInitAgent != null && !baseInitAgent.inited) {
                // Retries the whole of loadAD rather than dispatch, so the init check and the
                // configured delay are both applied again on the next attempt.
                runnable = () -> {
                    loadAD(adInfo);
                };
                // Polls every 2000 ms for as long as inited stays false; no retry limit is
                // applied.
                delay = 2000;
            } else {
                runnable = () -> {
                    dispatch(adType, adInfo);
                };
                // delayLoadAdTime is in seconds; for example a value of 3 schedules dispatch after
                // 3000 ms.
                delay = delayLoadAdTime * 1000;

            }
            // The work runs later on whatever thread TaskScheduler uses, not inside this call.
            TaskScheduler.schedule(runnable, delay);
        } else {
            dispatch(adType, adInfo);
        }


    }

    /**
     * Starts source loading only while the init agent exists and has not finished; the callback
     * supplied here overrides nothing.
     */
    public void loadAdSource(AdAnalytics analytics) {
        if (baseInitAgent != null && !baseInitAgent.inited) {
            baseInitAgent.loadSource(analytics, new InitAgent.Callback() {
            });
        }


    }

    /**
     * Application and activity lifecycle hooks with empty defaults for platforms to override.
     */
    public void applicationOnCreate(Application application) {

    }

    public void applicationAttachBaseContext(Application application, Context base) {

    }

    public void onResume() {

    }

    /**
     * Returning false by default leaves back-press handling to the caller.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Delay in seconds applied by loadAD before dispatch; 0 disables the delay path.
     */
    private int delayLoadAdTime = 0;

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    /**
     * Empty default; platforms that support combined load and show override it.
     */
    public void loadAndShowAD(AdInfo adInfo) {

    }

    /**
     * Finds the agent for the ad type and clears its pending timeout using the timeout value
     * carried by the AdInfo.
     */
    public void clearTimeOutAd(AdInfo adInfo) {
        Logger2.d(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 11) + adInfo.getType());
        String adType = adInfo.getType();
        int index;
        switch (adType.hashCode()) {
            case -2143881299:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 242)) ? 0 : -1;
                break;
            case -1733298371:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 234)) ? 1 : -1;
                break;
            case -1396342996:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 153)) ? 2 : -1;
                break;
            case -985760068:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 52)) ? 3 : -1;
                break;
            case -895866265:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 109)) ? 4 : -1;
                break;
            case 108417:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 251)) ? 5 : -1;
                break;
            case 3091780:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86)) ? 6 : -1;
                break;
            case 3226745:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 139)) ? 7 : -1;
                break;
            case 112202875:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 212)) ? 8 : -1;
                break;
            case 115328330:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 130)) ? 9 : -1;
                break;
            case 433879839:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 69)) ? 10 : -1;
                break;
            case 797318756:
                index = adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 104)) ? 11 : -1;
                break;
            case 2027751386:
                index = adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 185)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Only one agent is chosen here; the single clearTimeout call after the switch applies to
        // whichever agent was picked.
        BaseAgent agent ;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            // Seven distinct type strings all go to the message agent.
            case 12: {
                agent = baseMsgAgent;
                break;
            }
            case 8: {
                agent = baseRewardVideoAgent;
                break;
            }
            case 2: {
                agent = baseBannerAgent;
                break;
            }
            case 3:
            // The interstitial agent handles timeouts for both of its type strings.
            case 10: {
                agent = baseIntersitialAgent;
                break;
            }
            case 4: {
                agent = baseSplashAgent;
                break;
            }
            case 9: {
                agent = baseMsgAgent;
                break;
            }
            // Returns early, so an unknown type is reported and no timeout is cleared.
            default: {
                adInfo.report("", HexDecryptUtils.decrypt(new byte[]{}, 188));
                return;

            }
        }
        // A platform without an agent for this format skips the clear silently.
        if (agent != null) {
            agent.clearTimeout(adInfo.getTimeout());
        }

    }
}
