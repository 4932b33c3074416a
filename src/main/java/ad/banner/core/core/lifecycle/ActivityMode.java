package ad.banner.core.core.lifecycle;

/**
 * The mode the host activity runs the banner ads in.
 */
public final class ActivityMode {
    public static int mode;

    public static void setMode(int value) {
        mode = value;
    }
}
