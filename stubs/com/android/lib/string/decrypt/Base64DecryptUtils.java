package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string-hiding runtime's Base64 helper (outside code, not served by any registry).
 * It decodes nothing: the bytes it is given come back as ISO-8859-1 text, with no key applied.
 */
public final class Base64DecryptUtils {

    private Base64DecryptUtils() {
    }

    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
