/*
 * Formats a byte count as kilobytes or megabytes, applying the format string under Locale.ENGLISH
 * so the decimal separator is always a dot.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatSize(long size) {
        // The cutoff is strict: exactly 1048576 bytes is shown as 1024 kilobytes, while 1048577
        // bytes switches to megabytes.
        return size > 1048576L ? formatMegabytes(size) : formatKilobytes(size);
    }

    public static String formatKilobytes(long size) {
        return String.format(Locale.ENGLISH,
                HexDecryptUtils.decrypt(new byte[]{}, 86), (float) size / 1024.0F);
    }

    public static String formatMegabytes(long size) {
        return String.format(Locale.ENGLISH,
                HexDecryptUtils.decrypt(new byte[]{}, 0), (float) size / 1048576.0F);
    }
}
