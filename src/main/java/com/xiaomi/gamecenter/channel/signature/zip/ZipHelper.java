/*
 * Reads fields of the end-of-central-directory record from a buffer whose position is the record's
 * signature. It also checks a file for a ZIP64 locator placed directly before that record.
 */
package com.xiaomi.gamecenter.channel.signature.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Fields of the ZIP end-of-central-directory record.
 */
public final class ZipHelper {
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipHelper() {
    }

    /** Whether a ZIP64 locator stands right before the record at eocdOffset. */
    public static boolean hasZip64EocdLocator(RandomAccessFile file, long eocdOffset) throws IOException {
        if (eocdOffset < ZIP64_LOCATOR_SIZE) {
            return false;
        }
        file.seek(eocdOffset - ZIP64_LOCATOR_SIZE);
        // readInt is big-endian while ZIP fields are little-endian, so the bytes are reversed
        // before the compare.
        int signature = Integer.reverseBytes(file.readInt());
        return signature == ZIP64_LOCATOR_SIGNATURE;
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        // Offset 16 holds the central directory offset and offset 12 its size; masking keeps
        // values above 2^31 positive.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }

    public static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        // Masking turns the signed short into 0 to 65535.
        return buffer.getShort(offset) & 0xffff;
    }
}
