/*
 * Holds one id and a little-endian value buffer for FrsArchive records. getBytes copies the bytes
 * between the buffer's position and limit out of its backing array, and writeToFile passes the
 * file, a fixed number and false to FrsFileWriter.write.
 */
package com.xiaomi.gamecenter.channel.frs;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class FrsEntry {

    private final int id;

    private final ByteBuffer data;

    private final int size;

    public FrsEntry(int id, ByteBuffer byteBuffer) {
        this.id = id;
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 130));
        }
        this.data = byteBuffer;
        // size is the record's encoded size: the value plus an 8-byte length and a 4-byte id, the
        // same sum writeTo uses.
        this.size = byteBuffer.remaining() + 12;
    }

    public static void writeToFile(File file, boolean set) throws FrsFormatException, IOException {
        FrsFileWriter.write(file, 1296648281, false);
    }

    public int getId() {
        return this.id;
    }

    public byte[] getBytes() {
        // array() requires a buffer with an accessible backing array, and arrayOffset maps the
        // view's position and limit onto it.
        byte[] array = this.data.array();
        int arrayOffset = this.data.arrayOffset();
        return Arrays.copyOfRange(array, this.data.position() + arrayOffset, arrayOffset + this.data.limit());
    }

    public int getSize() {
        return this.size;
    }
}
