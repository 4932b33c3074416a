/*
 * Robolectric tests that create sized, back-dated files in a temporary folder used as the cache
 * root, then check which files remain after cache.e() runs and what the cache reports when looking
 * entries up and sizing them.
 */
package com.bykv.vk.openvk.component.video.a.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.component.video.api.c.d_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fresh instance per test; setUp hands it the temporary root before any test body runs.
     */
    private final a_2 cache = new a_2();
    private String root;

    @Before
    public void setUp() {
        root = folder.getRoot().getAbsolutePath();
        cache.a(root);
    }

    @After
    public void tearDown() {
        // This static map, keyed by file name, outlives each test, so it is cleared.
        com.bykv.vk.openvk.component.video.a.a.a_2.a.clear();
    }

    /**
     * Writes a zero-filled file of the given byte count and stamps its modified time, which sets
     * the files' order by age.
     */
    private File video(String name, int bytes, long modified) throws Exception {
        File file = new File(root, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void theFoldersAreMadeUnderTheRootButTheirHiddenNamesMakeThemTheRoot() {
        for (String dir : new String[]{cache.a(), cache.b(), cache.c(), cache.d()}) {
            // Each of the four folder paths equals the root plus a separator and exists as a
            // directory.
            assertEquals(root + File.separator, dir);
            assertTrue(new File(dir).isDirectory());
        }
    }

    @Test
    public void trimmingKeepsTheNewestAndTheVideosInUse() throws Exception {
        long now = System.currentTimeMillis();
        File[] videos = new File[12];
        for (int i = 0; i < videos.length; i++) {
            // v0 is newest and each next file is a minute older, so v11 is the oldest.
            videos[i] = video("v" + i, 10, now - i * 60000L);
        }
        // v11 is put in the shared map under its name and is expected to remain although it is the
        // oldest.
        com.bykv.vk.openvk.component.video.a.a.a_2.a.put("v11",
                new com.bykv.vk.openvk.component.video.a.a.a_2(new d_2(root, "v11")));

        cache.e();

        // the strictest folder limit (10) keeps its 8 newest files
        for (int i = 0; i < 8; i++) {
            assertTrue(videos[i].exists());
        }
        // v8 to v10, the oldest files not in the map, are expected to be gone.
        for (int i = 8; i < 11; i++) {
            assertFalse(videos[i].exists());
        }
        assertTrue(videos[11].exists());
    }

    @Test
    public void aFolderUnderItsLimitIsLeftAlone() throws Exception {
        // One very old file plus eight new ones, nine in all, and the old one is expected to stay.
        File old = video("old", 10, 1000L);
        for (int i = 0; i < 8; i++) {
            video("v" + i, 10, System.currentTimeMillis());
        }

        cache.e();

        assertTrue(old.exists());
    }

    @Test
    public void anEntryIsFoundAndSizedInItsFolder() throws Exception {
        video("clip", 42, System.currentTimeMillis());

        // A present file gives true and its size of 42 bytes; a missing name gives false, and an
        // empty name gives size 0.
        assertTrue(cache.a(new d_2(root, "clip")));
        assertEquals(42L, cache.b(new d_2(root, "clip")));
        assertFalse(cache.a(new d_2(root, "gone")));
        assertEquals(0L, cache.b(new d_2(root, "")));
    }
}
