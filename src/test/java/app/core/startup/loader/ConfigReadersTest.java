/*
 * Robolectric tests of two XML readers: TaskExecutor.enabled parses a string and looks up the root
 * element's children by tag name with a fallback, and AdRequest.parse reads a file from the app
 * files dir into its adData map.
 */
package app.core.startup.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import app.config.app.parser.AdRequest;
import app.core.startup.loader.xml.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class ConfigReadersTest {

    @Test
    public void xmlSettingsReadTheRootsChildren() {
        TaskExecutor settings = TaskExecutor.enabled("<config><channel>store</channel><version>3</version></config>");
        // Child text always comes back as a string, so version 3 reads as "3".
        assertEquals("store", settings.getValue("channel", ""));
        assertEquals("3", settings.getValue("version", ""));
        assertEquals("none", settings.getValue("absent", "none"));
        // Empty input and an unclosed root both give null instead of a reader.
        assertNull(TaskExecutor.enabled(""));
        assertNull(TaskExecutor.enabled("<config>"));
    }

    @Test
    public void persistentFileValuesAreReadFromTheFilesDir() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 0 is private; the file is written where parse is expected to look.
        try (FileOutputStream out = app.openFileOutput("items.xml", 0)) {
            out.write("<items><channel>store</channel><count>2</count></items>".getBytes(StandardCharsets.UTF_8));
        }
        AdRequest items = new AdRequest();
        items.parse(app, "items.xml");
        assertEquals("store", items.adData.get("channel"));
        assertEquals("2", items.adData.get("count"));

        AdRequest missing = new AdRequest();
        missing.parse(app, "absent.xml");
        // A missing file leaves getXml null rather than throwing.
        assertNull(missing.getXml());
    }
}
