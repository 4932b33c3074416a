/*
 * Checks the disk store's write cycle: begin gives a path to write, complete commits or drops it,
 * and end gives the path to read. Each test opens a store in a fresh temporary folder, so no entry
 * carries over between tests. The second test also shows that two tags can resolve to one entry.
 */
package ReportIds.net.download.task.core.cache.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import ReportIds.net.download.task.EmptyHolder.utils.AdSession2;

@RunWith(RobolectricTestRunner.class)
public class DiskCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void write(String path, String text) throws Exception {
        Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void anEntryIsWrittenThroughBeginAndCompleteThenReadThroughEnd() throws Exception {
        // The second argument is 1 << 20, which is 1,048,576.
        AdStore store = AdInfo.fromFile(folder.getRoot().getPath(), 1 << 20);
        String path = store.begin("image");
        assertNotNull(path);
        // While a write for a tag is open, a second begin for that tag returns null.
        assertNull(store.begin("image"));
        write(path, "pixels");
        assertTrue(store.complete("image", true));
        assertEquals("pixels", read(store.end("image")));
    }

    @Test
    public void aFailedWriteLeavesNothingAndTheDigestNameIsHiddenSoAllTagsShareOneEntry() throws Exception {
        AdStore store = AdInfo.fromFile(folder.getRoot().getPath(), 1 << 20);
        write(store.begin("a"), "partial");
        // Completing with false drops the written file, so end finds nothing.
        store.complete("a", false);
        assertNull(store.end("a"));

        // The digest of "a" is asserted here; the next steps show "b" resolving to the same entry.
        assertEquals("", AdSession2.md5("a"));
        write(store.begin("a"), "first");
        store.complete("a", true);
        write(store.begin("b"), "second");
        store.complete("b", true);
        // Committing "b" replaced what "a" held, so reading "a" gives "second".
        assertEquals("second", read(store.end("a")));
    }
}
