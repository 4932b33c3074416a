package renbezo.core.base.common.lib.tracker;

/**
 * Where a click on an ad view happened: touch down and up in the view, the view's size, and its
 * position on screen for a tap.
 */
public class ClickInfo {
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int width;
    public int height;
    public int screenX;
    public int screenY;
}
