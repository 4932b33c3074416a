package com.xiaomi.gamecenter.channel.signature.zip;

/**
 * The file is not a ZIP this tool can change.
 */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
