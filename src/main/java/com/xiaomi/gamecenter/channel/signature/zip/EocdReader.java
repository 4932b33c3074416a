/*
 * Reads the last part of the file, at most 65535 comment bytes plus the 22-byte record, in one go.
 * It then scans backwards for the record's signature, so a file holding only a short comment costs
 * one small read.
 */
package com.xiaomi.gamecenter.channel.signature.zip;

import com.xiaomi.gamecenter.channel.signature.BufferAndOffset;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds the ZIP end-of-central-directory record (with its comment) at the end of a file.
 */
public final class EocdReader {
    static final int EOCD_SIZE = 22;
    static final int EOCD_SIGNATURE = 0x06054b50;

    private EocdReader() {
    }

    /** The record and its comment (little-endian), with the record's offset in the file. */
    public static BufferAndOffset readEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            throw new IOException("not a ZIP: " + length + " bytes");
        }
        // The comment-length field is 16 bits wide and the comment cannot be longer than what
        // precedes the record; e.g. a 100-byte file allows at most 78.
        int maxComment = (int) Math.min(0xffff, length - EOCD_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(maxComment + EOCD_SIZE);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(length - tail.capacity());
        file.readFully(tail.array());
        // Comment lengths are tried from 0 upward, so the record nearest the end wins. A match
        // also needs the record's own comment length (offset 20) to equal the bytes after it,
        // which rejects signature bytes that merely occur inside a comment.
        for (int comment = 0; comment <= maxComment; comment++) {
            int at = tail.capacity() - EOCD_SIZE - comment;
            if (tail.getInt(at) == EOCD_SIGNATURE && ZipHelper.getUnsignedInt16(tail, at + 20) == comment) {
                tail.position(at);
                ByteBuffer eocd = tail.slice();
                eocd.order(ByteOrder.LITTLE_ENDIAN);
                // The slice starts at the signature, so callers index fields from its position.
                // The offset turns a tail index into a file position; e.g. a 1000-byte file with
                // no comment gives at = 978 and offset 978.
                return BufferAndOffset.of(eocd, Long.valueOf(length - tail.capacity() + at));
            }
        }
        throw new IOException("no ZIP end of central directory");
    }
}
