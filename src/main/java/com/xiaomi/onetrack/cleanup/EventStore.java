/*
 * Keeps tracking events in one SQLite table behind a process-wide singleton, so they can be
 * stored, read back in batches and removed once handled. insertRecord adds rows. loadPendingEvents
 * scans rows in query order, keeps those whose retry delay has passed, and returns up to 100 of
 * them as an EventBatch. deleteByIds removes rows by id, and updateRetryCount runs one update
 * statement per id inside a transaction. Every method that reads or writes rows locks on the
 * shared DatabaseHelper, so calls from different threads do not interleave.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.executor.BackgroundExecutor;
import com.xiaomi.onetrack.schedule.EventBatch;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventStore {
    private static final String TAG = null;

    private static final int RETRY_DELAY_BASE = 300;
    /**
     * isReadyForRetry returns false for any row whose retry count is at or above this value, so
     * such rows are never loaded again.
     */
    private static final int MAX_RETRY_COUNT = 4;
    /**
     * Upper bound on the number of records loadPendingEvents puts in one EventBatch.
     */
    private static final int MAX_BATCH_SIZE = 100;

    private static final int MAX_DB_SIZE = 200 * 1024;
    private static final int MAX_AGE_DAYS = 7;
    private static final String TABLE_NAME = null;

    private static EventStore INSTANCE;
    /**
     * Opens the database and also serves as the lock object for every synchronized block in this
     * class.
     */
    private final DatabaseHelper dbHelper;

    /**
     * Private, so instances come only from init. Each new instance posts a CleanupTask to the
     * background executor at construction.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        scheduleInit();
    }

    /**
     * Static bridge to the private insertRecord for callers that already hold an EventStore. It
     * returns the new row id, or -1.
     */
    public static long insertRecord(EventStore store, EventRecord record) {
        return store.insertRecord(record);
    }

    public static DatabaseHelper getDbHelper(EventStore store) {
        return store.dbHelper;
    }

    /**
     * Lazily builds the singleton through init, using the application context, when nothing has
     * created it yet.
     */
    public static EventStore getInstance() {
        if (INSTANCE == null) {
            init(AppContext.getContext());
        }

        return INSTANCE;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls still produce a
     * single instance. The constructor takes its context from AppContext, not from this argument.
     */
    public static void init(Context context) {
        if (INSTANCE == null) {
            synchronized (EventStore.class) {
                if (null == INSTANCE) {
                    INSTANCE = new EventStore();
                }
            }
        }
    }


    /**
     * Hands the event data to a CallbackTask on the background executor. A failure to post is
     * logged and not rethrown.
     */
    public void dispatchCallback(EventData eventData) {
        try {
            BackgroundExecutor.post(new CallbackTask(this, eventData));
        } catch (Throwable e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 90) + e.getMessage());
        }
    }

    private long insertRecord(EventRecord record) {
        long recordId;

        synchronized (dbHelper) {
            try {
                // An invalid record is rejected with -1 before any database access.
                if (!record.isValid()) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 79) + record.getPluginId());
                    return -1;
                }

                SQLiteDatabase db = dbHelper.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), record.getEventName());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 199), record.getEventId());
                values.put(HexDecryptUtils.decrypt(new byte[]{}, 58), record.getPluginId());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), record.getTimestamp());
                values.put(Base64DecryptUtils.decrypt(new byte[]{}, 121), record.getUrl());
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                recordId = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 231), null, values);

                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 212) + recordId);
                // The extra row count query runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 37) + countRecords());
                }

                return recordId;
            } catch (Throwable e2) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 154) + e2.getMessage());
            }

            // Reached only after an exception in the try block, so callers see -1 for both
            // rejected and failed inserts.
            return -1;
        }
    }

    public void scheduleInit() {
        BackgroundExecutor.post(new CleanupTask(this));
    }

    /**
     * Removes rows matched by a selection that is bound to the single argument below. The lock
     * keeps this from running in the middle of a batch load or an id-based delete.
     */
    public void deleteExhaustedEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String failedExpr = HexDecryptUtils.decrypt(new byte[]{}, 126);
                // The bound value 4 equals MAX_RETRY_COUNT, the count at which isReadyForRetry
                // stops admitting a row.
                String[] failedArgs = new String[]{Long.toString(4)};
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 228), new String[]{}, failedExpr, failedArgs, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 218));
                // The delete runs only when the preceding query with the same selection and
                // argument found at least one row.
                if (cursor.getCount() != 0) {
                    int deleted = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 195), failedExpr, failedArgs);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 7), HexDecryptUtils.decrypt(new byte[]{}, 193) + deleted);
                }
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 37) + countRecords());
                }
            } catch (Exception e) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 201) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Not synchronized itself. Within this class it is called only from inside blocks that already
     * hold the dbHelper lock, and only when debug logging is on.
     */
    public long countRecords() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(new byte[]{}, 67));
    }

    /**
     * Returns null when the query or the reading fails, so callers must handle a missing batch.
     */
    public EventBatch loadPendingEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;

            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 107), null, null, null, null, null, HexDecryptUtils.decrypt(new byte[]{}, 120));
                int idIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 127));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 30));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 116));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 58));
                int timeIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                int urlIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 71));
                int retryIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 109));
                ArrayList<EventRecord> eventRecords = new ArrayList<>();
                int i = 0;
                // Captured once, so every row in the scan is judged against the same instant.
                long now = System.currentTimeMillis();

                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(retryIndex);
                    long eventTime = cursor.getLong(timeIndex);
                    // Rows that are not ready are skipped, but the scan goes on. A batch can
                    // therefore mix rows from anywhere in the query order.
                    if (isReadyForRetry(now, eventTime, retryCount)) {
                        int id = cursor.getInt(idIndex);
                        String url = cursor.getString(urlIndex);
                        EventRecord rec = new EventRecord();
                        rec.setUrl(url);
                        rec.setId(id);
                        rec.setTimestamp(eventTime);
                        rec.setRetryCount(retryCount);
                        eventRecords.add(rec);
                        i++;
                        // The break leaves the cursor on the row just added, and isLast is decided
                        // from that position.
                        if (i >= MAX_BATCH_SIZE) {
                            break;
                        }
                    }
                }

                // false when rows remain in the cursor after a full batch
                boolean isLast = true;
                if (eventRecords.size() > 0) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{86, 122, 78, 43, 69, 88, 56, 87, 89, 103, 49, 47, 77, 108, 77, 57, 88, 68, 116, 101, 76, 65, 61, 61, 10}, 22), HexDecryptUtils.decrypt(new byte[]{}, 2) + eventRecords.size());
                    // If the loop ran out of rows, the cursor is after the last row and isLast
                    // stays true. If it broke at 100 records, the cursor still sits on a row, so
                    // isLast is false. That holds even when the 100th match was the final row.
                    // With no matches at all, isLast stays true.
                    if (!cursor.isAfterLast()) {
                        isLast = false;
                    } else {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{49, 85, 24, 119, 25, 112, 4, 107, 25, 84, 53, 91, 58, 93, 56, 74}, 112), HexDecryptUtils.decrypt(new byte[]{}, 204));
                    }
                }
                // i always equals eventRecords.size(), because both grow together in the loop.
                return new EventBatch(i, eventRecords, isLast);
            } catch (SQLiteBlobTooBigException e22) {
                // A row too large for the cursor window leads to clearTable, which wipes every
                // stored event. The method then returns null.
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 18), e22);
                clearTable();
            } catch (Exception e32) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 14), "", e32);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    /**
     * Deletes the given ids with one statement and returns the number of rows removed. It returns
     * 0 for a null or empty list, or when the delete fails.
     */
    public int deleteByIds(ArrayList<Integer> eventIds) {
        int idLength;

        synchronized (dbHelper) {
            if (eventIds != null && eventIds.size() != 0) {
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // The capacity is only an estimate, based on the first id's digit count plus
                    // one separator character. For ids [12, 345, 6], idLength is 3 and the
                    // capacity is 3 × 3 + 16 = 25. The builder grows as needed if longer ids
                    // follow.
                    idLength = Long.toString(eventIds.get(0)).length() + 1;
                    StringBuilder sb = new StringBuilder(idLength * eventIds.size() + 16);
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 71));
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 131));
                    sb.append(eventIds.get(0));
                    int size = eventIds.size();

                    // Starts at 1 because the first id was appended before the loop. Each later id
                    // is preceded by the separator fragment.
                    for (int j = 1; j < size; j++) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 218));
                        sb.append(eventIds.get(j));
                    }

                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 158));

                    // No selection arguments are passed. The ids are written into the clause as
                    // integer text.
                    int result = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 174), sb.toString(), null);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 4) + result);
                    if (Logger2.debugEnabled) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 40) + countRecords());
                    }

                    return result;
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 220) + e);
                    return 0;
                }
            }

            return 0;
        }
    }

    /**
     * Applies one formatted statement per id inside a single transaction. Any failure is logged
     * and not rethrown to the caller.
     */
    public void updateRetryCount(ArrayList<Integer> eventIds) {
        synchronized (dbHelper) {
            if (eventIds != null) {
                try {
                    if (eventIds.size() > 0) {
                        HexDecryptUtils.decrypt(new byte[]{}, 182);
                        SQLiteDatabase db = null;

                        try {
                            db = dbHelper.getWritableDatabase();
                            db.beginTransaction();
                            // The statement is rebuilt for each id. Only the final argument, the
                            // id, changes between iterations.
                            for (Integer eventId : eventIds) {
                                int id = eventId;
                                db.execSQL(String.format(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{50, 114, 47, 82, 116, 101, 113, 74, 53, 112, 80, 57, 105, 81, 61, 61, 10}, 169), HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 173), id));
                            }
                            // Marks the transaction as committed. The endTransaction call after
                            // the try block then makes the changes permanent.
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 73) + e.getMessage());
                            // Reaching here skips setTransactionSuccessful, so endTransaction
                            // rolls back every update in the batch. The database is then closed,
                            // and dbHelper reopens it on its next get call.
                            if (db != null) {
                                try {
                                    db.endTransaction();
                                    db.close();
                                } catch (Exception e2) {
                                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{56, 112, 98, 98, 116, 78, 113, 122, 120, 54, 106, 97, 108, 47, 97, 89, 43, 90, 55, 55, 105, 81, 61, 61, 10}, 179), HexDecryptUtils.decrypt(new byte[]{}, 246) + e2.getMessage());
                                }
                            }
                            return;
                        } catch (Throwable t) {
                            // Errors that are not Exceptions also end the transaction and close
                            // the database. They are then rethrown to the outer catch, which logs
                            // them.
                            if (db != null) {
                                try {
                                    db.endTransaction();
                                    db.close();
                                } catch (Exception e2) {
                                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 111) + e2.getMessage());
                                }
                            }
                            throw t;
                        }

                        // Normal path: ends the committed transaction and closes the database.
                        if (db != null) {
                            try {
                                db.endTransaction();
                                db.close();
                            } catch (Exception e2) {
                                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{118, 78, 105, 86, 43, 112, 84, 57, 105, 101, 97, 85, 50, 98, 106, 87, 116, 57, 67, 49, 120, 119, 61, 61, 10}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 39) + e2.getMessage());
                            }
                        }
                    }
                } catch (Throwable e) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 224) + e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes every row, because the selection is null. Its only caller here, loadPendingEvents,
     * already holds the dbHelper lock.
     */
    private void clearTable() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete(HexDecryptUtils.decrypt(new byte[]{}, 148), null, null);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 80));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A retry count of 0 or less is always ready, and a count of 4 or more never is. For counts 1
     * to 3, the row is ready once the time since eventTime reaches
     * TrackConfig.getRetryInterval(retryCount - 1). For example, with a count of 2, an interval of
     * 60000 and 30000 ms elapsed, it returns false.
     */
    public boolean isReadyForRetry(long currentTime, long eventTime, int retryCount) {
        boolean z = true;

        if (retryCount <= 0) {
            return true;
        } else if (retryCount < MAX_RETRY_COUNT) {
            int interval = TrackConfig.getRetryInterval(retryCount - 1);
            // The absolute value means an event time later than the current time is measured as
            // elapsed time too.
            if (Math.abs(currentTime - eventTime) < interval) {
                z = false;
            }
            return z;
        } else {
            return false;
        }
    }

    /**
     * Opens the events database at version 1. It creates the schema with a single statement on
     * first open.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String TABLE_EVENTS = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_EVENT = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_SOURCE = null;
        public static final String COLUMN_RETRY = null;
        private static final String DATABASE_NAME = null;
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, Base64DecryptUtils.decrypt(new byte[]{}, 1), null, 1);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 241));
        }

        /**
         * Empty while the version stays at 1. A version bump would need migration logic here.
         */
        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

}
