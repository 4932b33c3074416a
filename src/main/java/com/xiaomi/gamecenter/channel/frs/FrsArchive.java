/*
 * Reads and writes a block of id-value records placed in a ZIP or APK file just before its central
 * directory, using the APK Signing Block layout. The static readers chain: findZipCommentLength
 * feeds readCentralDirOffset, whose result feeds readSigningBlock, and parseEntries splits the
 * returned buffer into an id-to-slice map. For writing, entries are collected with addEntry and
 * serialized by writeTo.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.signature.BufferAndOffset;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FrsArchive {

    /**
     * Holds FrsEntry objects in insertion order, which is the order writeTo emits them.
     */
    private final List entries = new ArrayList();

    public static long findZipCommentLength(FileChannel fileChannel) throws IOException {
        long size = fileChannel.size();
        // 22 bytes is the size of an end-of-central-directory record with no comment.
        if (size < 22) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 113));
        }
        long searchStart = size - 22;
        // The backward scan starts at the latest possible record start and goes back at most 65535
        // bytes, the largest comment a 16-bit length field allows.
        long min = Math.min(searchStart, 65535);
        int i = 0;
        while (((long) i) <= min) {
            long recordOffset = searchStart - (long) i;
            ByteBuffer buffer = ByteBuffer.allocate(4);
            fileChannel.position(recordOffset);
            fileChannel.read(buffer);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // End of central directory record signature
            if (buffer.getInt(0) == 0x06054b50) {
                buffer = ByteBuffer.allocate(2);
                fileChannel.position(recordOffset + 20);
                fileChannel.read(buffer);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                int commentLength = buffer.getShort(0);
                // A signature counts only when its comment-length field at offset 20 equals the
                // distance i from the end, which rejects signature bytes lying inside a comment.
                // Example: a 1000-byte file with a 10-byte comment has its record at 968, found at
                // i = 10.
                if (commentLength == i) {
                    return commentLength;
                }
            }
            i++;
        }
        throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 38));
    }

    public static long readCentralDirOffset(FileChannel fileChannel, long commentLength) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The record starts at size - commentLength - 22 and keeps the central directory offset at
        // its byte 16, which gives size - commentLength - 6.
        fileChannel.position((fileChannel.size() - commentLength) - 6);
        fileChannel.read(buffer);
        return (long) buffer.getInt(0);
    }

    /**
     * Returns a view of the next i bytes with the source's byte order and moves the source
     * position past them; the finally block restores the limit even if slice() throws.
     */
    public static ByteBuffer slice(ByteBuffer byteBuffer, int i) {
        if (i < 0) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 109) + i);
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        int end = position + i;
        if (end < position || end > limit) {
            throw new BufferUnderflowException();
        }
        ((Buffer) byteBuffer).limit(end);
        try {
            ByteBuffer slice = byteBuffer.slice();
            slice.order(byteBuffer.order());
            ((Buffer) byteBuffer).position(end);
            return slice;
        } finally {
            ((Buffer) byteBuffer).limit(limit);
        }
    }

    /**
     * Returns a view of bytes 8 up to end of the whole buffer, whatever its current position and
     * limit, and puts both back afterwards; end must be at least 8 and no more than the capacity.
     */
    public static ByteBuffer sliceRange(ByteBuffer byteBuffer, int i, int end) {
        if (end < 8) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 158) + end + HexDecryptUtils.decrypt(new byte[]{}, 138));
        }
        int capacity = byteBuffer.capacity();
        if (end > byteBuffer.capacity()) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 152) + end + HexDecryptUtils.decrypt(new byte[]{}, 2) + capacity);
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        // Position goes to 0 before the limit changes, and the limit is restored before the old
        // position, so neither call sees a position beyond the limit.
        try {
            ((Buffer) byteBuffer).position(0);
            ((Buffer) byteBuffer).limit(end);
            ((Buffer) byteBuffer).position(8);
            ByteBuffer slice = byteBuffer.slice();
            slice.order(byteBuffer.order());
            return slice;
        } finally {
            ((Buffer) byteBuffer).position(0);
            ((Buffer) byteBuffer).limit(limit);
            ((Buffer) byteBuffer).position(position);
        }
    }

    public static Map parseEntries(ByteBuffer byteBuffer) throws FrsFormatException {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        }
        // Skips the leading 8-byte size and drops the trailing 24 bytes (size copy and magic),
        // leaving only the records; for example, a 100-byte block yields bytes 8 to 76.
        ByteBuffer block = sliceRange(byteBuffer, 8, byteBuffer.capacity() - 24);
        Map map = new LinkedHashMap();
        int i = 0;
        while (block.hasRemaining()) {
            i++;
            // i numbers records from 1 for the error messages; each record needs at least its
            // 8-byte length field.
            if (block.remaining() < 8) {
                throw new FrsFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 182) + i);
            }
            long entryLength = block.getLong();
            // The length covers the 4-byte id plus the value, so it must be at least 4 and fit in
            // an int.
            if (entryLength < 4 || entryLength > 2147483647L) {
                throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 174) + i + Base64DecryptUtils.decrypt(new byte[]{}, 21) + entryLength);
            }
            int length = (int) entryLength;
            // The next record's start is computed before the id is read, so the position can be
            // set to it after slicing.
            int position = block.position() + length;
            if (length > block.remaining()) {
                throw new FrsFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 192) + i + HexDecryptUtils.decrypt(new byte[]{}, 68) + length + HexDecryptUtils.decrypt(new byte[]{}, 174) + block.remaining());
            }
            Integer id = block.getInt();
            length -= 4;
            // Values are views sharing the block's content; a repeated id replaces the earlier
            // value while the LinkedHashMap keeps its first position.
            map.put(id, slice(block, length));
            ((Buffer) block).position(position);
        }
        return map;
    }

    public static BufferAndOffset readSigningBlock(FileChannel fileChannel, long centralDirOffset) throws FrsFormatException, IOException {
        // 32 bytes is the smallest block: an 8-byte leading size plus the 24-byte footer.
        if (centralDirOffset < 32) {
            throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 120) + centralDirOffset);
        }
        // The footer is the 24 bytes just before the central directory: the block size, then the
        // two magic longs.
        fileChannel.position(centralDirOffset - 24);
        ByteBuffer footer = ByteBuffer.allocate(24);
        fileChannel.read(footer);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        // APK Signing Block magic
        if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
            long blockSize = footer.getLong(0);
            // The size field excludes the leading size itself, so it must at least cover the
            // footer, and the cap keeps 8 + blockSize within int range.
            if (blockSize < ((long) footer.capacity()) || blockSize > 2147483639) {
                throw new FrsFormatException(Base64DecryptUtils.decrypt(new byte[]{}, 126) + blockSize);
            }
            // Example: a central directory at 4096 with blockSize 1000 gives totalSize 1008 and a
            // block starting at 3088.
            int totalSize = (int) (8 + blockSize);
            long blockOffset = centralDirOffset - ((long) totalSize);
            if (blockOffset < 0) {
                throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 178) + blockOffset);
            }
            fileChannel.position(blockOffset);
            ByteBuffer block = ByteBuffer.allocate(totalSize);
            fileChannel.read(block);
            block.order(ByteOrder.LITTLE_ENDIAN);
            long headerSize = block.getLong(0);
            // The leading size must match the footer's copy, or the block is rejected.
            if (headerSize == blockSize) {
                return BufferAndOffset.create(block, Long.valueOf(blockOffset));
            }
            throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 36) + headerSize + HexDecryptUtils.decrypt(new byte[]{}, 13) + blockSize);
        }
        throw new FrsFormatException(HexDecryptUtils.decrypt(new byte[]{}, 144));
    }

    public long writeTo(DataOutput dataOutput) throws IOException {
        // 24 counts the trailing size copy and the two magic longs, and each entry adds an 8-byte
        // length and a 4-byte id to its value. One 10-byte entry gives 24 + 22 = 46, and 54 bytes
        // are written because the leading size field counts only the bytes after itself.
        long blockSize = 24;
        for (int i = 0; i < this.entries.size(); i++) {
            blockSize += (long) (((FrsEntry) this.entries.get(i)).getBytes().length + 12);
        }
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(blockSize);
        ((Buffer) buffer).flip();
        dataOutput.write(buffer.array());
        for (int i = 0; i < this.entries.size(); i++) {
            FrsEntry frsEntry = (FrsEntry) this.entries.get(i);
            byte[] bytes = frsEntry.getBytes();
            buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // The record length covers the id plus the value, which is what parseEntries expects.
            buffer.putLong((long) (bytes.length + 4));
            ((Buffer) buffer).flip();
            dataOutput.write(buffer.array());
            buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(frsEntry.getId());
            ((Buffer) buffer).flip();
            dataOutput.write(buffer.array());
            dataOutput.write(bytes);
        }
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(blockSize);
        ((Buffer) buffer).flip();
        dataOutput.write(buffer.array());
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(2334950737559900225L);
        ((Buffer) buffer).flip();
        dataOutput.write(buffer.array());
        buffer = ByteBuffer.allocate(8);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putLong(3617552046287187010L);
        ((Buffer) buffer).flip();
        dataOutput.write(buffer.array());
        return blockSize;
    }

    /**
     * Returns the live list, so changes made through it show up in writeTo.
     */
    public List getEntries() {
        return this.entries;
    }

    public void addEntry(FrsEntry frsEntry) {
        this.entries.add(frsEntry);
    }
}
