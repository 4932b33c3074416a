/*
 * Contract for an ad view: click handling, registering a close listener, attaching to an ad
 * container, and closing.
 */
package renbezo.core.nativead.render.widget;

import ads.sdk.core.manager.AdContainer;

public interface TaskExecutor {


    /**
     * 广告被点击
     */
    void onClick();

    void setOnCloseListener(AdTask listener);


    void attachActivity(AdContainer ad);

    void close();

}
