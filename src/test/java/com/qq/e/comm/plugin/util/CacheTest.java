/*
 * Tests cache-file handling: how CacheCleaner trims by size and age, both on the cache root and on
 * an explicit list of folders, and how CacheFileUtil moves, finds, reads and writes cache files.
 * Every test builds its files through the file helper, which writes zero bytes and sets each
 * file's modification time back, so age-ordered deletion can be observed. setUp reinitialises the
 * shared context before each test, so configuration and recorded events from one test never reach
 * the next.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Job 11: cache files and the trimming of the cache folders. */
@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private static final int KB = 1024;

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // the hidden keys share one value: at most 1 MB, files older than 1 hour may go
        Loopback.init(new JSONObject().put("", 1));
    }

    /**
     * Writes size zero bytes and dates the file ageMillis into the past; the assertion stops the
     * test if the file system refuses the timestamp, because every trimming check depends on that
     * age.
     */
    private static File file(File dir, String name, int size, long ageMillis) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        assertTrue(file.setLastModified(System.currentTimeMillis() - ageMillis));
        return file;
    }

    @Test
    public void cleanCacheDeletesOldFilesWhenOverTheLimit() throws Exception {
        File root = CacheFileUtil.getCacheRootDir();
        File oldest = file(root, "a", 400 * KB, 4 * 3600000L);
        File old = file(root, "b", 400 * KB, 2 * 3600000L);
        File fresh = file(root, "c", 400 * KB, 0);

        // Three 400 KB files counted three times come to 3600 KB against the 1 MB limit, so
        // trimming starts with the oldest files.
        new CacheCleaner().cleanCache();

        // the three cache folders have hidden names and are all the root, counted three times
        assertFalse(oldest.exists());
        assertFalse(old.exists());
        // c has age 0, under the one-hour age, so it stays even though its 400 KB, counted three
        // times, is still above the limit.
        assertTrue(fresh.exists());
    }

    @Test
    public void cleanCacheKeepsFilesUnderTheLimit() throws Exception {
        // 100 KB counted three times is 300 KB, under 1 MB, so this four-hour-old file is kept:
        // age alone does not trigger deletion.
        File old = file(CacheFileUtil.getCacheRootDir(), "e", 100 * KB, 4 * 3600000L);

        new CacheCleaner().cleanCache();

        assertTrue(old.exists());
    }

    @Test
    public void trimmingSeveralFoldersDeletesOnlyWhatIsStillNeeded() throws Exception {
        File first = temp.newFolder("first");
        File second = temp.newFolder("second");
        file(first, "a", 400 * KB, 5 * 3600000L);
        for (int i = 0; i < 3; i++) {
            file(second, "b" + i, 400 * KB, (4 - i) * 3600000L);
        }

        // The oldest file sits alone in first, and the assertions show that folder goes as a
        // whole, while second keeps two of its three files: one of them is removed.
        new CacheCleaner().trimFilesToSize(Arrays.asList(first, second), 600 * KB);

        assertFalse(first.exists());
        assertEquals(2, second.list().length);
    }

    @Test
    public void moveFileCopiesWhenRenameFails() throws Exception {
        File src = file(temp.getRoot(), "src", 10, 0);
        File dst = new File(temp.getRoot(), "missing/dst");

        // The destination's parent folder does not exist, so a plain rename cannot succeed; a true
        // result, a source that is gone and a 10-byte target show the copy path ran and created
        // the folder.
        assertTrue(CacheFileUtil.moveFile(src, dst));
        assertFalse(src.exists());
        assertEquals(10, dst.length());
    }

    @Test
    public void cachedFilesAreFoundByTheirHashedName() throws Exception {
        assertFalse(CacheFileUtil.getValidCacheFile("http://x/1") != null);
        // Placed under the name hashKey gives for the URL and dated one hour back, so the lookup
        // below must find it by its hash.
        File cached = file(CacheFileUtil.getFilesSubDir(), CacheFileUtil.hashKey("http://x/1"), 5, 3600000L);

        assertEquals(cached, CacheFileUtil.getValidCacheFile("http://x/1"));
        // The file was dated an hour back, so a time within the last minute shows
        // getValidCacheFile refreshed it on lookup.
        assertTrue(cached.lastModified() > System.currentTimeMillis() - 60000L);
        // getHashedCacheFile maps the same URL to the same path both times, so text written
        // through one call is read back through the other.
        assertTrue(CacheFileUtil.writeStringToFile(CacheFileUtil.getHashedCacheFile("http://x/2"), "abc"));
        assertEquals("abc", CacheFileUtil.readFileToString(CacheFileUtil.getHashedCacheFile("http://x/2")));
    }
}
