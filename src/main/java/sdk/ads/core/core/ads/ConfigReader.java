/*
 * Reads a named asset of the application as UTF-8 text through one shared instance.
 */
package sdk.ads.core.core.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import sdk.ads.manager.core.ActivityResultHook;

/** Reads a config file that ships with the app (its assets), by name. */
public class ConfigReader {

    private static final ConfigReader INSTANCE = new ConfigReader();

    public static ConfigReader getInstance() {
        return INSTANCE;
    }

    public String readConfig(String name) throws IOException {
        // The stream is closed by try-with-resources, and a missing asset throws IOException to
        // the caller.
        try (InputStream in = ActivityResultHook.getInstance().getApplication().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop ends when read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two reads still decodes correctly.
            return out.toString("UTF-8");
        }
    }
}
