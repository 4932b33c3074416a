/*
 * Rate limiter that refills capacity tokens per minute, measured on the elapsed-realtime clock,
 * and spends one token per allowed call.
 */
package com.qq.e.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class TokenBucket {
    public final int capacity;
    public int tokens;
    public long lastTime = -1;

    public TokenBucket(int capacity) {
        this.capacity = capacity;
        this.tokens = capacity;
    }

    public int getCapacity() {
        return capacity;
    }

    /**
     * Returns true when no token is left for this call.
     */
    public boolean tryConsume() {
        long previousTime = lastTime;
        boolean allowed = true;
        long now = SystemClock.elapsedRealtime();
        // The first call only records the time; it is allowed without spending a token.
        if (previousTime == -1) {
            lastTime = now;
        } else {
            long time = lastTime;
            lastTime = now;
            double added = ((double) (now - time)) * (((double) capacity) / 60000.0d);
            if (added < 1) {
                // Below one token's worth of elapsed time the old timestamp is kept, so the time
                // keeps adding up. For example, capacity 60 after 500 ms gives 0.5, which
                // truncates to no gain; a call 500 ms later sees 1000 ms and gains 1.
                lastTime = time;
            }
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 76) + tokens + HexDecryptUtils.decrypt(new byte[]{}, 67) + added, new Object[0]);
            tokens = (int) (((double) tokens) + added);
            if (tokens > capacity) {
                tokens = capacity;
            }
            if (tokens < 1) {
                allowed = false;
            } else {
                tokens--;
            }
        }
        return !allowed;
    }
}
