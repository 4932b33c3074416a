package com.qq.e.ads.nativ;

/**
 * Stand-in for the ad SDK's ad size (the host that loads the plug-in; outside code, not served by
 * any registry): a width and height in dp, -1 for full width and -2 for automatic height.
 */
public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
