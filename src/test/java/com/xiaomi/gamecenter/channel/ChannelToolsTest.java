/*
 * Builds small APK-like files, one-entry zips with a signing block of id/value pairs spliced in
 * before the central directory, and exercises FrsArchive, FrsEntry, ApkDigester and ChannelSigner
 * on them. apk assembles a file and patches its end-of-central-directory record so it stays a
 * valid zip. pairs reads the block back by finding the comment length, then the central directory
 * offset, then the block ending just before it, and parses its entries. Tests check the pairs
 * written, that the zip still reads, that plain zips are refused, and which calls return or throw.
 */
package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.xiaomi.gamecenter.channel.frs.FrsArchive;
import com.xiaomi.gamecenter.channel.frs.FrsEntry;
import com.xiaomi.gamecenter.channel.frs.FrsFormatException;
import com.xiaomi.gamecenter.channel.signature.ApkDigester;
import com.xiaomi.gamecenter.channel.signature.BufferAndOffset;
import com.xiaomi.gamecenter.channel.signature.ChannelSigner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The APK channel tools, on APKs (zips with a signing block) made here. */
public class ChannelToolsTest {
    /**
     * Pair ids used as map keys; CHANNEL_PAIR is the id the channel write is expected to add.
     */
    private static final int V3_BLOCK = -262969152;
    private static final int CHANNEL_PAIR = 1296648281;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Zip record fields are little-endian, so every offset read or written here goes through this
     * view.
     */
    private static ByteBuffer le(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A zip with one entry and the comment, with a signing block of the pairs before its central directory. */
    private File apk(String comment, Object... idsAndValues) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write("dex".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            // A null comment leaves the zip without one, matching commentLength 0 below.
            if (comment != null) {
                out.setComment(comment);
            }
        }
        byte[] plain = zip.toByteArray();
        int commentLength = comment == null ? 0 : comment.length();
        // The end record is 22 bytes plus the comment; with "built" it starts 27 bytes before the
        // end. comment.length() counts bytes only for ASCII comments.
        int eocd = plain.length - 22 - commentLength;
        // Offset 16 inside the end record holds the central directory's start offset.
        int centralDir = le(plain).getInt(eocd + 16);

        FrsArchive block = new FrsArchive();
        // Arguments alternate an Integer id and a byte[] value; an odd count would read past the
        // array.
        for (int i = 0; i < idsAndValues.length; i += 2) {
            block.addEntry(new FrsEntry((Integer) idsAndValues[i], le((byte[]) idsAndValues[i + 1])));
        }
        ByteArrayOutputStream blockBytes = new ByteArrayOutputStream();
        block.writeTo(new DataOutputStream(blockBytes));

        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // Splices the block between the entries and the central directory, then copies the central
        // directory and end record unchanged.
        apk.write(plain, 0, centralDir);
        apk.write(blockBytes.toByteArray());
        apk.write(plain, centralDir, plain.length - centralDir);
        byte[] bytes = apk.toByteArray();
        // The end record moved forward by the block size, and its offset field is rewritten to
        // match; e.g. a central directory at 100 with a 64-byte block becomes 164, so zip readers
        // still find it.
        le(bytes).putInt(eocd + blockBytes.size() + 16, centralDir + blockBytes.size());
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    private static Map<Integer, ByteBuffer> pairs(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            FileChannel channel = file.getChannel();
            long comment = FrsArchive.findZipCommentLength(channel);
            // Each step needs the one before: the comment length locates the end record, which
            // gives the central directory offset the block ends at.
            BufferAndOffset block = FrsArchive.readSigningBlock(channel, FrsArchive.readCentralDirOffset(channel, comment));
            return FrsArchive.parseEntries((ByteBuffer) block.getBuffer());
        }
    }

    private static byte[] bytes(ByteBuffer buffer) {
        byte[] out = new byte[buffer.remaining()];
        // Copies through a duplicate so the map's buffer keeps its position and can be read again.
        buffer.duplicate().get(out);
        return out;
    }

    @Test
    public void theChannelPairIsWrittenIntoTheSigningBlockAndTheApkStaysAZip() throws Exception {
        File apk = apk("built", V3_BLOCK, new byte[]{1, 2, 3, 4});

        // The channel write adds a CHANNEL_PAIR entry holding the single byte 0, keeping the
        // existing pair, the comment and the entry.
        FrsEntry.writeToFile(apk, true);

        Map<Integer, ByteBuffer> pairs = pairs(apk);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, bytes(pairs.get(V3_BLOCK)));
        assertArrayEquals(new byte[]{0}, bytes(pairs.get(CHANNEL_PAIR)));
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("built", zip.getComment());
            // 3 is the length of "dex", so entry data survived the rewrite.
            assertEquals(3, zip.getEntry("classes.dex").getSize());
        }
    }

    @Test
    public void theSigningBlockIsFoundBehindAComment() throws Exception {
        // "a comment" is 9 characters, so findZipCommentLength must report 9 to locate the end
        // record behind it.
        File apk = apk("a comment", V3_BLOCK, new byte[]{9}, 7, new byte[]{});
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            assertEquals(9, FrsArchive.findZipCommentLength(file.getChannel()));
        }
        Map<Integer, ByteBuffer> pairs = pairs(apk);
        assertEquals(2, pairs.size());
        // An empty value is still parsed as its own pair, with zero remaining bytes.
        assertEquals(0, pairs.get(7).remaining());
    }

    @Test
    public void aZipWithoutSigningBlockOrEndRecordIsRefused() throws Exception {
        File plain = folder.newFile();
        // A plain zip has no signing block, so pairs must throw FrsFormatException; the empty file
        // below has no end record at all.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(plain))) {
            out.putNextEntry(new ZipEntry("a"));
            out.write(new byte[64]);
            out.closeEntry();
        }
        try {
            pairs(plain);
            fail();
        } catch (FrsFormatException expected) {
        }
        try {
            FrsEntry.writeToFile(folder.newFile(), true);
            fail();
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void theDigestStopsAtTheHiddenFileModeAndIsNullForNoFile() throws Exception {
        // A path with no file gives a null digest instead of an exception.
        assertNull(ApkDigester.computeDigest(new File(folder.getRoot(), "none.apk").getPath(), "SHA-256"));
        File apk = apk(null, V3_BLOCK, new byte[]{1}, CHANNEL_PAIR, new byte[]{1});
        try {
            // For an existing file the call is expected to end in an IllegalArgumentException
            // whose message mentions a mode.
            ApkDigester.computeDigest(apk.getPath(), "SHA-256");
            fail();
        } catch (IllegalArgumentException hiddenMode) {
            assertTrue(hiddenMode.getMessage().contains("mode"));
        }
    }

    @Test
    public void theCommentChannelStopsAtItsHiddenKeysAndFileModes() throws Exception {
        File apk = apk(null, V3_BLOCK, new byte[]{1});
        try {
            // encrypt and writeComment are both expected to throw an exception whose cause carries
            // a message.
            ChannelSigner.encrypt("channel-1");
            fail();
        } catch (Exception hiddenKey) {
            assertTrue(hiddenKey.getCause().getMessage() != null);
        }
        try {
            ChannelSigner.writeComment(apk, "channel-1");
            fail();
        } catch (Exception hiddenKey) {
            assertTrue(hiddenKey.getCause().getMessage() != null);
        }
        try {
            ChannelSigner.computeDigest(apk.getPath(), "SHA-256");
            fail();
        } catch (IllegalArgumentException hiddenMode) {
            assertTrue(hiddenMode.getMessage().contains("mode"));
        }
        try {
            ChannelSigner.readComment(apk);
            fail();
        } catch (IllegalArgumentException hiddenMode) {
            assertTrue(hiddenMode.getMessage().contains("mode"));
        }
        // Returns false for this zip rather than throwing.
        assertFalse(ChannelSigner.inspectJarEntries(apk));
        // Each pair of hex digits becomes one byte: "0a" is 10 and "ff" is 255, read as the signed
        // byte -1; an odd-length string such as "abc" gives null.
        assertArrayEquals(new byte[]{10, -1}, ChannelSigner.hexToBytes("0aff"));
        assertNull(ChannelSigner.hexToBytes("abc"));
    }
}
