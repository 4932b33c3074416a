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
        long currentTime = lastTime;
        boolean z = true;
        long j = SystemClock.elapsedRealtime();
        if (currentTime == -1) {
            lastTime = j;
        } else {
            long time = lastTime;
            lastTime = j;
            double added = ((double) (j - time)) * (((double) capacity) / 60000.0d);
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 76) + tokens + HexDecryptUtils.decrypt(new byte[]{}, 67) + added, new Object[0]);
            tokens = (int) (((double) tokens) + added);
            if (tokens > capacity) {
                tokens = capacity;
            }
            if (tokens < 1) {
                z = false;
            } else {
                int i = tokens - 1;
                tokens = i;
            }
        }
        return !z;
    }
}
