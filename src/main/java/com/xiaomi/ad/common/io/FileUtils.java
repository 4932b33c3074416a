/*
 * Whole-file helpers that return a result instead of throwing: writeBytes writes through a
 * FileOutputStream and reports success as a boolean, deleting the target on failure, while
 * readString returns null on failure. writeString appends a suffix from Base64DecryptUtils to the
 * text, turns it into bytes with the platform default charset and hands them to writeBytes.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    public static boolean writeString(String text, File file) {
        // Null text yields false without touching the file.
        if (text == null) {
            return false;
        }
        return writeBytes((text + Base64DecryptUtils.decrypt(new byte[]{}, 231)).getBytes(), file);
    }

    public static String readString(File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fileInputStream = null;
        String text = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized by available() and filled with a single read; an IOException,
            // including a missing file, leaves text null, which is then returned.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            text = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamCloser.close(fileInputStream);
        }
        return text;
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opening the stream truncates any existing content, so on any exception the catch
            // deletes the file and returns false.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            return true;
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 64), e);
            // Remove a partially written file
            if (file.exists()) {
                file.delete();
            }
            return false;
        } finally {
            StreamCloser.close(fileOutputStream);
        }
    }
}
