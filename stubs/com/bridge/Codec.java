package com.bridge;

import android.net.Uri;

/**
 * Stand-in for the game bridge's codec that hands ad command strings over: decodes the
 * URL-encoded command (the part from offset to endIndex when a range is given).
 */
public class Codec {

    public static String decode(String text, int source, int offset, int endIndex, int type, int flags) {
        if (text == null) {
            return null;
        }
        if (endIndex > offset && endIndex <= text.length()) {
            text = text.substring(offset, endIndex);
        }
        return Uri.decode(text);
    }
}
