package com.xiaomi.gamecenter.channel.signature;

/**
 * The 6 bytes that end a ZIP comment holding a channel.
 */
public final class ZipMagic {
    public static final byte[] MAGIC = {'Z', 'C', 'H', 'N', 'L', '1'};

    private ZipMagic() {
    }
}
