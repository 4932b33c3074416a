package com.xiaomi.gamecenter.channel.frs;

import com.xiaomi.gamecenter.channel.signature.zip.SignatureFormatException;

/**
 * The APK's signing block is not as expected (for the channel pairs).
 */
public class FrsFormatException extends SignatureFormatException {
    public FrsFormatException(String message) {
        super(message);
    }
}
