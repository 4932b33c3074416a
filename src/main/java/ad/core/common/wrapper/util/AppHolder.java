package ad.core.common.wrapper.util;

/**
 * The banner's width in dp (getCount) and the screen's (getMax), which it may not pass.
 */
public class AppHolder {
    public final int count;
    public final int max;

    public AppHolder(int count, int max) {
        this.count = count;
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public int getMax() {
        return max;
    }
}
