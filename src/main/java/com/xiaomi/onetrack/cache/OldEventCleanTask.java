/*
 * Deletes events stored before midnight seven days ago and records whether the store is now empty.
 * It holds the database helper's lock for the whole run, so it never interleaves with other code
 * synchronized on that helper. A query first checks for matching rows, and the same clause and
 * arguments then drive the delete. Failures are logged as warnings, and the cursor is always
 * closed.
 */
package com.xiaomi.onetrack.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class OldEventCleanTask implements Runnable{
    public final EventStore database;

    public OldEventCleanTask(EventStore aDatabase) {
        database = aDatabase;
    }

    @Override
    public void run() {
        synchronized (EventStore.getDbHelper(database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = EventStore.getDbHelper(database).getWritableDatabase();

                // 七天前的零点
                Calendar zeroCalendar = Calendar.getInstance();
                zeroCalendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so going below day 1 moves into the previous
                // year. For example, day 3 minus 7 gives day -4, which resolves to 27 December of
                // the year before.
                zeroCalendar.set(Calendar.DAY_OF_YEAR,
                                 zeroCalendar.get(Calendar.DAY_OF_YEAR) - 7);
                // MILLISECOND is not reset, so the cutoff keeps the current millisecond within the
                // second.
                zeroCalendar.set(Calendar.HOUR_OF_DAY, 0);
                zeroCalendar.set(Calendar.MINUTE, 0);
                zeroCalendar.set(Calendar.SECOND, 0);
                long zeroTime = zeroCalendar.getTimeInMillis();

                String clause = Base64DecryptUtils.decrypt(new byte[]{}, 102);
                // The cutoff is passed as a bound argument, in epoch milliseconds.
                String[] args = {Long.toString(zeroTime)};
                cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 163),
                                  new String[]{}, clause, args, null, null,
                                  HexDecryptUtils.decrypt(new byte[]{}, 222));

                // The delete runs only when the query found rows. It reuses the same clause and
                // arguments, so it removes the same rows that were counted.
                if (cursor.getCount() != 0) {
                    int affectedCount = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 123), clause, args);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{86, 32, 69, 43, 95, 18, 115, 29, 124, 27, 126, 12}, 19),
                                  HexDecryptUtils.decrypt(new byte[]{}, 6) + affectedCount);
                }

                // The remaining count is taken even when nothing was deleted. A count of zero
                // marks the store as empty in TrackConfig.
                long dbCount = EventStore.getInstance().getCount();
                TrackConfig.setStoreEmpty(dbCount == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 2),
                          HexDecryptUtils.decrypt(new byte[]{}, 137) + dbCount);
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 58),
                          HexDecryptUtils.decrypt(new byte[]{}, 123) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
