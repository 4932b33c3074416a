/*
 * Callback that release(1) invokes when the ad view closes.
 */
package renbezo.core.nativead.render.widget;

public interface AdTask {
    /**
     * 关闭广告
     */
    void onClose();
}
