/*
 * Checks FileUtils string and byte round trips and refusals in a JUnit temporary folder, plus a
 * few device helper calls under Robolectric.
 */
package com.xiaomi.ad.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.ad.common.device.c_2;
import com.xiaomi.ad.common.device.d_2;
import com.xiaomi.ad.common.io.FileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommonHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textWrittenToAFileReadsBack() throws Exception {
        File file = folder.newFile("ad.txt");

        assertTrue(FileUtils.writeString("slot=7", file));
        // the suffix writeString adds is a hidden string: empty with the stand-in
        assertEquals("slot=7", FileUtils.readString(file));
        // A null string is refused with false rather than writing an empty file.
        assertFalse(FileUtils.writeString(null, file));
        // Reading a file that does not exist gives null instead of throwing.
        assertNull(FileUtils.readString(new File(folder.getRoot(), "missing.txt")));
    }

    @Test
    public void aFailedWriteLeavesNoFile() {
        File inMissingDir = new File(folder.getRoot(), "missing/ad.txt");

        // The parent directory "missing" is never created, so the write fails; a null array fails
        // too, and neither leaves a partial file behind.
        assertFalse(FileUtils.writeBytes(new byte[]{1, 2}, inMissingDir));
        assertFalse(FileUtils.writeBytes(null, inMissingDir));
        assertFalse(inMissingDir.exists());
    }

    @Test
    public void theDeviceIdStopsAtTheHiddenNamesOfItsProvider() {
        assertFalse(c_2.a());
        assertNull(new c_2().a(RuntimeEnvironment.getApplication()));
        assertNull(d_2.b);
    }
}
