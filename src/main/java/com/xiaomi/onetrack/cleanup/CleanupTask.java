/*
 * Deletes event rows older than the start of the day seven days back from the event store's
 * database, holding the store's database helper as a lock while it works. It computes that cutoff,
 * queries with it to see whether any row matches, deletes the matching rows, and logs the
 * remaining record count when debug logging is on. Errors are logged, not thrown.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

/**
 * 清除过期的数据库数据.
 */
public class CleanupTask implements Runnable {
    public final EventStore eventStore;

    /**
     * Instantiates a new Cleanup task.
     *
     * @param eventStore the event store
     */
    public CleanupTask(EventStore eventStore) {
        this.eventStore = eventStore;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(this.eventStore)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase writableDatabase = EventStore.getDbHelper(this.eventStore).getWritableDatabase();
                // start of the day seven days ago
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Field 6 is Calendar.DAY_OF_YEAR; the calendar is lenient, so day 3 minus 7 rolls
                // back into late December of the previous year.
                instance.set(6, instance.get(6) - 7);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, moving the cutoff to
                // midnight.
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                long timeInMillis = instance.getTimeInMillis();
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 125);
                String[] strArr = {Long.toString(timeInMillis)};
                // The delete below reuses the same selection and argument, so this query only
                // decides whether a delete runs.
                cursor = writableDatabase.query(HexDecryptUtils.decrypt(new byte[]{}, 170), new String[0], decrypt, strArr, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 71));
                if (cursor.getCount() != 0) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 176) + writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 251), decrypt, strArr));
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 115) + this.eventStore.countRecords());
                }
            } catch (Exception e) {
                // Any failure, including opening the database, is only logged; the task does not
                // retry.
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 28) + e);
            } finally {
                // Closing in finally frees the cursor even when the delete or count throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
