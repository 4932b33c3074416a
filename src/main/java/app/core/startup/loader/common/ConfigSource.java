/*
 * Loads the startup.ini asset through the shared context and returns its entire text decoded as
 * UTF-8, or an empty string when it cannot be opened or read.
 */
package app.core.startup.loader.common;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import app.download.util.ContextHolder;

/**
 * The startup settings text: the app's asset startup.ini, "" when there is none.
 */
public class ConfigSource {

    private static final ConfigSource instance = new ConfigSource();

    public static ConfigSource getInstance() {
        return instance;
    }

    public String getContent() {
        try (InputStream in = ContextHolder.getContext().getAssets().open("startup.ini")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // With a non-empty buffer, read blocks until it has at least one byte or returns -1,
            // so the loop ends only at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            // Any exception, including a missing asset or a null context, becomes an empty string.
            return "";
        }
    }
}
