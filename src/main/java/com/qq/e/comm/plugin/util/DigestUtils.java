/*
 * Hashes a whole file or a string with MessageDigest. The algorithm names and the charset are
 * supplied by HexDecryptUtils and Base64DecryptUtils calls. The digest bytes are rendered as text
 * by bytesToString. That method splits each byte into its two four-bit halves and looks each half
 * up in the 16-entry symbols table, so the output is two symbols per digest byte.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class DigestUtils {

    /**
     * Indexed by a nibble value 0 to 15. Order and count must stay exactly 16, or byteToString
     * will read the wrong symbol or run out of bounds.
     */
    public static final String[] symbols = {
            Base64DecryptUtils.decrypt(new byte[]{}, 185), 
            Base64DecryptUtils.decrypt(new byte[]{}, 206),
            Base64DecryptUtils.decrypt(new byte[]{}, 239), 
            Base64DecryptUtils.decrypt(new byte[]{}, 120),
            Base64DecryptUtils.decrypt(new byte[]{}, 37), 
            HexDecryptUtils.decrypt(new byte[]{}, 18),
            HexDecryptUtils.decrypt(new byte[]{}, 107),
            Base64DecryptUtils.decrypt(new byte[]{}, 75),
            HexDecryptUtils.decrypt(new byte[]{}, 158), 
            HexDecryptUtils.decrypt(new byte[]{}, 146),
            HexDecryptUtils.decrypt(new byte[]{}, 240), 
            HexDecryptUtils.decrypt(new byte[]{}, 237),
            Base64DecryptUtils.decrypt(new byte[]{}, 95), 
            Base64DecryptUtils.decrypt(new byte[]{}, 195),
            Base64DecryptUtils.decrypt(new byte[]{}, 65), 
            HexDecryptUtils.decrypt(new byte[]{}, 83)
        };

    /**
     * 计算文件的摘要值
     * 
     * @param file 文件
     */
    public static String digestFile(File file) {
        // Every failure yields an empty string: null file, missing file, or any exception while
        // hashing.
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream in = null;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 211));
            in = new FileInputStream(file);
            // The file is streamed in 16 KB chunks, so large files are not loaded whole. Errors on
            // close are swallowed.
            byte[] buffer = new byte[16384];
            int len = -1;
            while ((len = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            return bytesToString(messageDigest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public static String digestString(String msg) {
        String result = null;

        try {
            // A null msg makes this copy throw, which is caught, so null is returned.
            result = new String(msg);
            MessageDigest md = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            byte[] bytes = md.digest(result.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 60)));
            result = bytesToString(bytes);
        } catch (Exception e) {
        }

        return result;
    }

    public static String bytesToString(byte[] bytes) {
        // The output length is twice the byte count, and an empty array gives "".
        StringBuffer result = new StringBuffer();

        // 把数组每一字节转换后连接成字符串
        for (int i = 0; i < bytes.length; i++) {
            result.append(byteToString(bytes[i]));
        }
        return result.toString();
    }

    public static String byteToString(byte bt) {
        // 转换为正数
        int value = bt;
        // Java bytes are signed. Adding 256 maps -128..-1 onto 128..255 so both nibble indexes
        // stay within 0 to 15.
        if (value < 0) {
            value += 256;
        }
        // For value 58, high = 3 and low = 10. For byte -1 (value 255), both are 15.
        int high = value / 16;
        int low = value % 16;
        return symbols[high] + symbols[low];
    }
}
