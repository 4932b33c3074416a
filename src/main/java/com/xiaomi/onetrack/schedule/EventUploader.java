/*
 * Drains stored pending events in passes, after checking that the device is not restricted, the
 * network is connected and the store holds at least one record. Each pass removes exhausted
 * records, loads a batch and calls HttpUtil.isReachable on each record's URL, treating true as
 * success. It then deletes the successful ids and raises the retry count of the failed ones. A run
 * stops on an empty batch, on a batch marked finished, or after 21 passes. Any throwable is caught
 * and logged, so the calling thread never sees it.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.network.HttpUtil;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventUploader {

    private static final String TAG = null;

    public static void uploadEvents() {
        try {
            if (!canUpload()) {
                return;
            }

            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 164),
                    Base64DecryptUtils.decrypt(new byte[]{}, 8));

            // Handles at most 21 batches per run
            for (int i = 0; i <= 20; i++) {
                // This runs before every load, so each batch is read after that cleanup.
                EventStore.getInstance().deleteExhaustedEvents();
                EventBatch batch = EventStore.getInstance().loadPendingEvents();
                // A null batch, a null list or an empty list all end the run, and no store changes
                // are made in that pass.
                if (batch == null || batch.records == null || batch.records.size() <= 0) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 129),
                            Base64DecryptUtils.decrypt(new byte[]{}, 36));
                    break;
                }

                // Splitting ids by outcome means a batch needs at most two bulk store calls rather
                // than one per record.
                ArrayList<Integer> successList = new ArrayList<Integer>();
                ArrayList<Integer> failedList = new ArrayList<Integer>();
                for (EventRecord record : batch.records) {
                    boolean success = HttpUtil.isReachable(record.getUrl());
                    int id = record.getId();
                    if (success) {
                        successList.add(id);
                    } else {
                        failedList.add(id);
                    }
                }

                // These guards skip the store calls when a list is empty, for example when every
                // record in the batch succeeded.
                if (successList.size() > 0) {
                    EventStore.getInstance().deleteByIds(successList);
                }
                if (failedList.size() > 0) {
                    EventStore.getInstance().updateRetryCount(failedList);
                }

                // A finished batch ends the run even when passes remain; otherwise the next pass
                // prunes and loads again.
                if (batch.finished) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 142),
                            HexDecryptUtils.decrypt(new byte[]{}, 165));
                    break;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable covers Errors as well as exceptions; only the message is
            // appended, and it may be null.
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 152),
                    HexDecryptUtils.decrypt(new byte[]{}, 5) + e.getMessage());
        }
    }

    /**
     * Returns false at the first failing check, in this order: restriction flag, connectivity,
     * then record count.
     */
    private static boolean canUpload() {
        if (DeviceInfo.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62));
            return false;
        }

        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 178),
                    HexDecryptUtils.decrypt(new byte[]{}, 254));
            return false;
        }

        long totalRecordCount = EventStore.getInstance().countRecords();
        if (totalRecordCount == 0) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 243));
            return false;
        }

        return true;
    }
}
