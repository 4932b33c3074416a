package com.xiaomi.gamecenter.channel.signature.zip;

/**
 * The APK's signing block is not as expected.
 */
public class SignatureFormatException extends Exception {
    public SignatureFormatException(String message) {
        super(message);
    }
}
