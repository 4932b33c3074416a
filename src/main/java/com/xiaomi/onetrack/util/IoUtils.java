/*
 * Null-tolerant closers for streams and connections, a whole-stream reader, and a hex helper.
 */
package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.config.DigestUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 流与连接的关闭、读取工具。
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Reads in 4096-byte chunks until end of stream and leaves the stream open, so the caller must
     * close it.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String bytesToHex(byte[] bytes) {
        // Delegates entirely to DigestUtil.
        return DigestUtil.toHexString(bytes, true);
    }
}
