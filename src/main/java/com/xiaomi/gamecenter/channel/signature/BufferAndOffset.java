/*
 * Immutable pair of an in-memory buffer and its offset in the file, both held as Object so callers
 * cast them. EocdReader stores a ByteBuffer and a Long, and FrsFileWriter casts them back. of and
 * create build the same pair, and getFirst and getSecond return the same fields as getBuffer and
 * getOffset.
 */
package com.xiaomi.gamecenter.channel.signature;

/**
 * A part of an APK read into memory, with its offset in the file.
 */
public final class BufferAndOffset {
    private final Object buffer;
    private final Object offset;

    private BufferAndOffset(Object buffer, Object offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static BufferAndOffset of(Object buffer, Object offset) {
        return new BufferAndOffset(buffer, offset);
    }

    public static BufferAndOffset create(Object buffer, Object offset) {
        return of(buffer, offset);
    }

    public Object getBuffer() {
        return buffer;
    }

    public Object getFirst() {
        return buffer;
    }

    public Object getOffset() {
        return offset;
    }

    public Object getSecond() {
        return offset;
    }

    @Override
    public String toString() {
        return "{" + buffer + " @" + offset + "}";
    }
}
