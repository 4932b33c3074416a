/*
 * Opens the APK for read and write and rebuilds its signing block in place. FrsArchive supplies
 * the comment length, then the central directory offset, then the block with its offset and pairs;
 * each call needs the previous result, so the order is fixed. One pair is added or replaced, the
 * block is written over the old one, the saved tail follows, and the end record's offset field is
 * patched last.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.signature.BufferAndOffset;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Map;

/**
 * Puts a pair into an APK's signing block: the block is written again with the pair (a one-byte
 * flag) in it, followed by the central directory, whose offset the end record then gives anew.
 */
public final class FrsFileWriter {

    private FrsFileWriter() {
    }

    public static void write(File apk, int id, boolean flag) throws FrsFormatException, IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            FileChannel channel = file.getChannel();
            long commentLength = FrsArchive.findZipCommentLength(channel);
            long centralDirOffset = FrsArchive.readCentralDirOffset(channel, commentLength);
            BufferAndOffset block = FrsArchive.readSigningBlock(channel, centralDirOffset);
            long blockOffset = (Long) block.getOffset();
            Map<Integer, ByteBuffer> pairs = FrsArchive.parseEntries((ByteBuffer) block.getBuffer());
            // put replaces any pair already stored under this id; the value is one byte, 1 for
            // true and 0 for false.
            pairs.put(id, ByteBuffer.wrap(new byte[]{(byte) (flag ? 1 : 0)}).order(ByteOrder.LITTLE_ENDIAN));

            FrsArchive archive = new FrsArchive();
            for (Map.Entry<Integer, ByteBuffer> pair : pairs.entrySet()) {
                archive.addEntry(new FrsEntry(pair.getKey(), pair.getValue()));
            }
            // Central directory, end record and comment are read into memory before the block is
            // overwritten, because a longer block would run over them.
            byte[] rest = new byte[(int) (channel.size() - centralDirOffset)];
            file.seek(centralDirOffset);
            file.readFully(rest);

            file.seek(blockOffset);
            // The value written into the end record must equal the file pointer here, where the
            // saved tail starts; it is computed from the block's start, 8 and writeTo's return
            // value.
            long newCentralDirOffset = blockOffset + 8 + archive.writeTo(file);
            file.write(rest);
            // Cuts off stale bytes when the new block is shorter than the old one.
            file.setLength(file.getFilePointer());

            ByteBuffer offset = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
            offset.putInt((int) newCentralDirOffset);
            // The offset field sits 16 bytes into the 22-byte record, before the 2-byte comment
            // length; e.g. a 1000-byte file with no comment has its record at 978 and the field at
            // 994, which is 1000 - 0 - 6.
            file.seek(file.length() - commentLength - 6);
            file.write(offset.array());
        }
    }
}
