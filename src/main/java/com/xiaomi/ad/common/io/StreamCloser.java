/*
 * Closes a Closeable quietly: null is ignored and an IOException from close is swallowed, while
 * unchecked exceptions still propagate.
 */
package com.xiaomi.ad.common.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * 关闭流，忽略 null 与关闭时的异常。
 */
final class StreamCloser {

    private StreamCloser() {
    }

    static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // 关闭失败不影响读写结果
        }
    }
}
