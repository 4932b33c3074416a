/*
 * Counts incoming event names, rate-limits them and reports threshold events through one shared
 * singleton. onEvent raises two counters and keeps recent call times in a list. It then lets
 * reportInit report milestone counts and marks a 16-slot ring that recordTick marks the other way.
 * trackRate keeps its own one-minute counter. Every report goes through track or trackWithParams
 * into dispatch, which routes via EventRouter and then EventTracker. isAllowed filters names
 * before any ring or rate logic runs.
 */
package app.sdk.core.ads;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fensalor.EventTracker;
import com.device.info.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.sdk.ads.ads.core.EventRouter;
import app.sdk.ads.core.sdk.AdBase;
import app.sdk.core.common.util.Logger2;

public class ActivityCallbacks extends AdBase {
    /**
     * Allowed trackRate calls counted in the current window since windowStart; reset to 0 on
     * window expiry or after passing 100.
     */
    public int windowCount;
    public final static ActivityCallbacks instance = new ActivityCallbacks();

    public static ActivityCallbacks getInstance() {
        return instance;
    }

    public int callCount;
    public int matchCount;

    /**
     * Each case fires only when a counter equals that exact value, so callCount 20 reports but 21
     * does not. Both switches run, so one call can send two events.
     */
    public void reportInit() {
        switch (callCount) {
            case 20:
                track(HexDecryptUtils.decrypt(new byte[]{}, 113));
                break;

            case 30:
                track(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                break;
            case 40:
                track(HexDecryptUtils.decrypt(new byte[]{}, 216));
                break;
            case 50:
                track(Base64DecryptUtils.decrypt(new byte[]{}, 124));
                break;
        }

        switch (matchCount) {
            case 10:
                track(Base64DecryptUtils.decrypt(new byte[]{}, 38));
                break;
            case 20:
                track(HexDecryptUtils.decrypt(new byte[]{}, 127));
                break;
            case 30:
                track(HexDecryptUtils.decrypt(new byte[]{}, 81));
                break;
        }
    }

    /**
     * Null or empty names return false. The name is lowercased before checking that it contains
     * none of the three substrings.
     */
    public final boolean isAllowed(String event) {
        if (TextUtils.isEmpty(event))
            return false;
        String lower = event.toLowerCase();
        return !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 85)) && !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 244)) && !lower.contains(Base64DecryptUtils.decrypt(new byte[]{}, 121));
    }

    public final void reportBlocked() {
        track(Base64DecryptUtils.decrypt(new byte[]{}, 253));
        Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 76));
    }

    public final void reportError() {
        track(Base64DecryptUtils.decrypt(new byte[]{}, 160));
        Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 209));
    }


    public void track(String event) {
        dispatch(event, null);
    }

    public void trackWithParams(Map<String, String> params) {
        dispatch(HexDecryptUtils.decrypt(new byte[]{}, 217), params);
        Logger2.e2(Base64DecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 89));
    }

    /**
     * A non-null map goes to routeWithParams and null goes to routeToUrl. Exceptions from
     * EventTracker are swallowed, so routing has already happened even if tracking fails.
     */
    public void dispatch(String eventName, Map<String, String> params) {
        if(null!=params)
            EventRouter.routeWithParams(eventName, params);
        else
            EventRouter.routeToUrl(eventName);
        try {
            Map<String,Object> parameters = new HashMap<>();
            if(null!=params) parameters.putAll(params);
           EventTracker.trackEvent(eventName,parameters);
        }catch (Exception ignored){}
    }

    public int ringIndex;

    public int pendingCount;

    public void trackRate(String event) {
        if (isAllowed(event)) {
            Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 46) + windowCount +Base64DecryptUtils.decrypt(new byte[]{}, 221)+ windowStart);
            // Time since the window began. A negative value means windowStart is ahead of the
            // clock.
            long now = DeviceInfo.getElapsedRealtime() - windowStart;

            // Start a new one-minute window when the current one has expired or the clock went back
            if (now > 60 * 1000L || now < 0) {
                windowStart = DeviceInfo.getElapsedRealtime();
                windowCount = 0;
            }
            windowCount++;
            // The 101st allowed call inside one window restarts the window, zeroes the count and
            // reports blocked.
            if (windowCount > 100) {
                windowStart = DeviceInfo.getElapsedRealtime();
                windowCount = 0;
                reportBlocked();

            }
        }
    }

    public long windowStart;


    public ArrayList<Long> eventTimes = new ArrayList<Long>();

    public void onEvent(String event) {
        callCount++;
        if (event.equals(Base64DecryptUtils.decrypt(new byte[]{}, 164)))
            matchCount++;
        // The list never holds more than 9 stamps. The first 9 calls append. On the 10th, size is
        // 9: if the oldest stamp is within 3 minutes, the list is cleared and an event is tracked;
        // otherwise the oldest is dropped and now is appended.
        if (eventTimes.size() >= 9) {
            if (eventTimes.size() == 9) {
                if ((DeviceInfo.getElapsedRealtime() - eventTimes.get(0) <= 3 * 60 * 1000L)) {
                    eventTimes.clear();
                    track(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                } else {
                    eventTimes.remove(0);
                    eventTimes.add(DeviceInfo.getElapsedRealtime());
                }
            }

        } else {
            eventTimes.add(DeviceInfo.getElapsedRealtime());
        }
        reportInit();
        if (isAllowed(event)) {
            final int MAX_NUM = 16;
            int[] array = ringSlots;

            synchronized (array) {
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 1) + ringIndex + Base64DecryptUtils.decrypt(new byte[]{}, 129) + pendingCount);
                // Slot that is about to be overwritten once the ring buffer has wrapped
                int index = ringIndex;
                // Same value as ringIndex % 16; for example ringIndex 17 maps to slot 1.
                if (ringIndex >= MAX_NUM) {
                    index = ringIndex % MAX_NUM;
                }
                // Counts only slots newly set to 2, so overwriting a 2 with 2 does not count
                // twice.
                if (array[index] != 2) {
                    pendingCount++;
                }
                array[(ringIndex % MAX_NUM)] = 2;
                ringIndex++;
                Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 110), Base64DecryptUtils.decrypt(new byte[]{}, 194) + ringIndex + HexDecryptUtils.decrypt(new byte[]{}, 11) + pendingCount);
                // Six pending slots trigger an error report and a full reset of index, count and
                // slots, all inside the lock.
                if (pendingCount >= 6) {

                    reportError();
                    ringIndex = 0;
                    pendingCount = 0;
                    // Copies a fresh zero array over ringSlots, clearing every slot.
                    System.arraycopy(new int[MAX_NUM], 0, ringSlots, 0, array.length);
                }
            }
        }
    }

    /**
     * Shared by onEvent and recordTick and used as their lock, so ringIndex and pendingCount
     * change together.
     */
    public final int ringSlots[] = new int[16];

    public void recordTick(String event) {
        if (isAllowed(event)) {
            final int MAX_NUM = 16;
            int[] array = ringSlots;

            synchronized (array) {
                Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{57, 112, 110, 51, 110, 117, 113, 70, 57, 54, 84, 77, 111, 57, 84, 48, 49, 80, 83, 88, 43, 53, 76, 120, 109, 116, 117, 49, 48, 89, 76, 113, 104, 102, 75, 120, 51, 113, 118, 70, 115, 99, 76, 105, 51, 47, 56, 61, 10}, 155) + ringIndex + Base64DecryptUtils.decrypt(new byte[]{}, 224) + pendingCount);
                int index = ringIndex;
                if (ringIndex >= MAX_NUM) {
                    index = ringIndex % MAX_NUM;
                }
                // Lowers pendingCount only when the slot being overwritten held 2, then marks it
                // 1.
                if (array[index] == 2) {
                    pendingCount--;

                }
                array[(ringIndex % MAX_NUM)] = 1;
                ringIndex++;
            }
        }
    }

}
