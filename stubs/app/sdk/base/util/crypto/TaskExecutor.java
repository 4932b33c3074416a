package app.sdk.base.util.crypto;

/**
 * Stand-in for the string decoder of the string-hiding kind (its keys and scheme are not part of this
 * program): like the com.android.lib.string.decrypt stand-in it decodes nothing and returns its input.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static String decrypt(String encoded) {
        return encoded;
    }
}
