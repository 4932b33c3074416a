/*
 * Receives an app id string through its one callback method.
 */
package app.sdk.impl;

public interface WxConfigCallback {
    void onWxAppid(String appid);
}
