package task.util;

/** Settings of the ad download tasks. */
public class AdConfig {
    /** An install counts for a downloaded ad only within this time after its download started. */
    public static final long INSTALL_TIMEOUT_MILLIS = 24 * 60 * 60 * 1000L;
}
