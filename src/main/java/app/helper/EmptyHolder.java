/*
 * Callbacks for DialogHelper.showOnce, which calls onAlreadyShown when the flag is already set.
 */
package app.helper;

/**
 * 弹窗回调 .
 */
public interface EmptyHolder {

    /**
     * 如果弹窗已展示,则回调.
     */
    void onAlreadyShown() ;

    void onDismiss() ;

}
