/*
 * Stores event records in a local SQLite database and reads them back in batches. A write builds a
 * row from an EventData, AES-encrypts its extra JSON and inserts it, with insertAsync posting the
 * work to a background handler. queryEvents walks the rows in a stored sort order, decrypts each
 * payload into a JSONArray and stops at the end of the rows or at a size cap, and deleteByIds
 * later removes rows by id. One lazily created instance owns a single DatabaseHelper, which
 * inserts and deletes lock on. Both inserts and deletes update TrackConfig's store-empty flag.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.AesCipherUtil;
import com.xiaomi.onetrack.config.CipherKeySource;
import com.xiaomi.onetrack.config.DigestUtil;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.context.EventData;
import com.xiaomi.onetrack.core.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 3);
    private static final boolean DEBUG = false;
    private static final String TABLE_NAME;
    static {
        byte[] payload = new byte[]{};
        TABLE_NAME = Base64DecryptUtils.decrypt(payload, 239);
    }

    private static final int RETENTION_DAYS = 7;
    private static final int MAX_RECORDS = 300;
    /**
     * Created by init under double-checked locking; getInstance calls init on first use.
     */
    private static EventStore instance;
    /**
     * Upper bound in bytes on one encrypted payload; doInsert drops any event whose ciphertext is
     * longer than 204800 bytes.
     */
    private static final int MAX_ITEM_SIZE = 200 * 1024;
    /**
     * Cap of 307200 characters of decrypted JSON per batch in queryEvents; the row that reaches
     * the cap is still kept, so a batch can pass it by up to one row.
     */
    private static final int MAX_BATCH_SIZE = 300 * 1024;

    /**
     * One shared receiver instance; registerReceiver adds it again each time init runs.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    /**
     * Besides opening the database, this object is the lock that doInsert and deleteByIds
     * synchronize on.
     */
    private DatabaseHelper dbHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_EVENT_ID = null;

        public static final String COLUMN_PRIORITY = null;

        public static final String COLUMN_FLAG = null;
        public static final String COLUMN_ID = null;

        public static final String COLUMN_SIZE = null;

        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TAG = null;
        public static final String COLUMN_TIME = null;

        private static final int DATABASE_VERSION = 1;

        /**
         * Opens the database at version 1; onCreate runs one stored SQL statement the first time
         * the file is created.
         */
        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 161), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            byte[] payload = new byte[]{};
            db.execSQL(Base64DecryptUtils.decrypt(payload, 174));
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Private, so instances come only from init. It uses AppContext's context rather than the one
     * passed to init, and queues a cleanup task at once.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        dbHelper = new DatabaseHelper(context);
        cleanupAsync();
    }

    public static DatabaseHelper getDbHelper(EventStore eventStore) {
        return eventStore.dbHelper;
    }

    /**
     * Adds two actions to a fresh filter and registers the shared receiver. init calls this on
     * every call, not only when it creates the instance.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        byte[] payload = new byte[]{};
        intentFilter.addAction(HexDecryptUtils.decrypt(payload, 89));
        payload = new byte[]{};
        intentFilter.addAction(HexDecryptUtils.decrypt(payload, 108));
        context.registerReceiver(receiver, intentFilter);
    }

    private void deleteExpired() {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            byte[] payload = new byte[]{};
            // A null where clause makes SQLiteDatabase.delete remove every row of the named table;
            // any exception is printed and swallowed.
            db.delete(HexDecryptUtils.decrypt(payload, 242), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                    Base64DecryptUtils.decrypt(new byte[]{}, 25));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getCount() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // queryNumEntries runs a single COUNT query; used for debug logging after inserts and to
        // refresh the empty flag after deletes.
        return DatabaseUtils.queryNumEntries(db, Base64DecryptUtils.decrypt(
                new byte[]{}, 139));
    }

    /**
     * Static bridge to the private doInsert, so callers outside the class can run a synchronous
     * insert on their own thread.
     */
    public static void insert(EventStore eventStore, EventData eventData) {
        eventStore.doInsert(eventData);
    }

    public static EventStore getInstance() {
        // Once an instance exists this returns it without locking; the first call goes through
        // init, which also registers the receiver.
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    private void doInsert(EventData event) {
        // The whole insert holds the helper lock, so it cannot interleave with deleteByIds.
        synchronized (dbHelper) {
            // Invalid events are logged with their plugin id and dropped without touching the
            // database.
            if (!event.isValid()) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 64)
                        + event.getPluginId());
                return;
            }
            SQLiteDatabase dbHelperWritableDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            byte[] payload = new byte[]{};
            contentValues.put(HexDecryptUtils.decrypt(payload, 252), event.getEventName());
            payload = new byte[]{};
            contentValues.put(HexDecryptUtils.decrypt(payload, 51), event.getEventId());
            payload = new byte[]{};
            contentValues.put(HexDecryptUtils.decrypt(payload, 202), event.getPluginId());
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 251), event.getPriority());
            // The stored time is the moment of insertion, in milliseconds.
            contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 87),
                    System.currentTimeMillis());
            // Only the extra JSON is encrypted; name, id, plugin id and priority go into plain
            // columns.
            String jstr = event.getExtra().toString();
            byte[] encryptedData = encrypt(jstr);
            // Size is checked after encryption. For example, a 250000-byte ciphertext is over
            // 204800, so the event is logged and discarded, not truncated.
            if (encryptedData.length > MAX_ITEM_SIZE) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 60),
                        Base64DecryptUtils.decrypt(new byte[]{}, 80));
                return;
            }
            contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 0),
                    encryptedData);
            // SQLiteDatabase.insert returns the new row id, or -1 on failure instead of throwing.
            long result = dbHelperWritableDatabase.insert(Base64DecryptUtils.decrypt(new byte[]{}, 36),
                    null, contentValues);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                    HexDecryptUtils.decrypt(new byte[]{}, 80) + result);
            if (result != -1) {
                // Counting costs an extra query, so it runs only when debug logging is on.
                if (Logger2.debugEnabled) {
                    long count = getCount();
                    Logger2.debug(
                            Base64DecryptUtils.decrypt(new byte[]{}, 214),
                            HexDecryptUtils.decrypt(new byte[]{}, 85) + count);
                }
                long currentTime = System.currentTimeMillis();
                // Only events whose plugin id equals one stored value update the persisted
                // last-event time.
                if (HexDecryptUtils.decrypt(new byte[]{}, 6).equals(event.getPluginId())) {
                    Prefs.setLastEventTime(currentTime);
                }
                // Any successful insert clears the store-empty flag; deleteByIds sets it again
                // once the count reaches zero.
                TrackConfig.setStoreEmpty(false);
            }
        }
    }

    public static void init(Context context) {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer one from each building an instance.
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Returns right after posting an EventSaveTask; being synchronized orders only the posts, not
     * the database writes.
     */
    public synchronized void insertAsync(EventData event) {
        BackgroundHandler.post(new EventSaveTask(this, event));
    }

    /**
     * Returns null when no row is collected or when any exception is caught, so callers must treat
     * null as "nothing to send".
     */
    public EventBatch queryEvents(int priority) {
        Cursor cursor = null;
        try {
            String orderBy = Base64DecryptUtils.decrypt(new byte[]{}, 195);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // All columns and no filter; the row order comes only from the stored order-by string.
            cursor = db.query(HexDecryptUtils.decrypt(new byte[]{}, 55), null, null, null, null, null, orderBy);
            int _id = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 88));
            int eventName = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 92));
            int eventId =
                    cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 10));
            int tag =
                    cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            int pri = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 25));
            int data =
                    cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 23));
            int ts = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 182));
            int totalSize = 0;
            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            int itemNum = 0;
            // True only until the first row is read, so the priority limit is compared against
            // that first row alone.
            boolean overPri = true;
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                long id = cursor.getLong(_id);
                long time = cursor.getLong(ts);
                String eventNameStr = cursor.getString(eventName);
                byte[] zipData = cursor.getBlob(data);
                String jsonStr = null;
                if (zipData != null) {
                    jsonStr = decrypt(zipData);
                }
                if (overPri) {
                    int curPri = cursor.getInt(pri);
                    // If the first row's priority is above the requested one, the loop breaks with
                    // nothing collected and the method returns null.
                    if (curPri > priority) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(
                                new byte[]{}, 57) + priority + Base64DecryptUtils.decrypt(new byte[]{}, 231) + curPri);
                        break;
                    }
                    overPri = false;
                }
                // Parsing sits outside the inner try, so malformed JSON goes to the outer catch
                // and the whole call returns null.
                JSONObject jsonObj = new JSONObject(jsonStr);
                try {
                    jsonArray.put(jsonObj);
                    ids.add(id);
                    itemNum++;
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                            HexDecryptUtils.decrypt(new byte[]{}, 191), e);
                }
                // Counted in characters of decrypted JSON. For example, rows of 100000, 150000 and
                // 80000 characters give 330000 on the third row, which is kept before the loop
                // stops.
                totalSize += jsonStr.length();
                if (totalSize >= MAX_BATCH_SIZE) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 90),
                            HexDecryptUtils.decrypt(new byte[]{}, 242) + totalSize);
                    break;
                }
            }
            if (ids.size() > 0) {
                // true when no further rows of an allowed priority remain
                boolean reachedEnd = false;
                // After the rows run out the cursor is past the last row. After a size-cap break
                // it still sits on the last row added, so the priority read below comes from that
                // row.
                if (cursor.isAfterLast()) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 177),
                            HexDecryptUtils.decrypt(new byte[]{}, 246));
                    reachedEnd = true;
                } else {
                    int curPri = cursor.getInt(pri);
                    if (curPri > priority) {
                        reachedEnd = true;
                    }
                }
                // Carries the JSON array, the item count, the row ids of the included rows and the
                // end flag.
                EventBatch eventBatch = new EventBatch(jsonArray, itemNum, ids, reachedEnd);
                return eventBatch;
            } else {
                return null;
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                    HexDecryptUtils.decrypt(new byte[]{}, 148), e);
            // A blob too big to read triggers deleteExpired, whose null where clause empties the
            // table; the method then returns null.
            deleteExpired();
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 228), "",
                    e);
        } finally {
            // Runs on every path, including both early returns, so the cursor is always released.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void cleanupAsync() {
        // The constructor calls this, so every new instance queues one cleanup on the background
        // handler.
        BackgroundHandler.post(new OldEventCleanTask(this));
    }

    public int deleteByIds(ArrayList<Long> ids) {
        // Null or empty lists, and any exception, return 0 without changing the empty flag.
        synchronized (dbHelper) {
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // Initial capacity is the first id's length plus one, times the count,
                        // plus 16. Three ids starting with 12345 give (5+1)*3+16 = 34; the builder
                        // grows if later ids are longer.
                        StringBuilder whereClause = new StringBuilder(
                                (Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                        byte[] payload = new byte[]{};
                        whereClause.append(HexDecryptUtils.decrypt(payload, 88));
                        payload = new byte[]{};
                        // The first id gets its own prefix and each later id follows a separator,
                        // so no trailing separator needs trimming.
                        whereClause.append(HexDecryptUtils.decrypt(payload, 1)).append(ids.get(0));
                        int idsSize = ids.size();
                        for (int i = 1; i < idsSize; i++) {
                            payload = new byte[]{};
                            whereClause.append(HexDecryptUtils.decrypt(payload, 218)).append(ids.get(i));
                        }
                        payload = new byte[]{};
                        whereClause.append(HexDecryptUtils.decrypt(payload, 211));
                        // Ids are written into the clause as long literals, so no where arguments
                        // are passed.
                        int deleted = db.delete(Base64DecryptUtils.decrypt(
                                new byte[]{},
                                5), whereClause.toString(), null);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                                HexDecryptUtils.decrypt(new byte[]{}, 101) + deleted);
                        // The count comes from the singleton through getInstance, not from this
                        // instance.
                        long count = getInstance().getCount();
                        // The flag becomes true only when no rows remain.
                        TrackConfig.setStoreEmpty(count == 0L);
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 188),
                                HexDecryptUtils.decrypt(new byte[]{}, 231) + count);
                        return deleted;
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(
                                new byte[]{}, 196), HexDecryptUtils.decrypt(
                                new byte[]{},
                                59) + e);
                    }
                }
            }
        }
        return 0;
    }

    public static byte[] encrypt(String value) {

        // The key string's bytes are turned into hex text, and that text's bytes are the AES key.
        // Both key and value use the platform default charset.
        String key = CipherKeySource.getKey();
        String keyHex = DigestUtil.toHexString(key.getBytes(), true);
        return AesCipherUtil.encrypt(value.getBytes(), keyHex.getBytes());
    }

    public static String decrypt(byte[] zipData) {

        // Derives the key exactly as encrypt does, so only blobs written under the key
        // CipherKeySource now returns can be read back.
        String key = CipherKeySource.getKey();
        String keyHex = DigestUtil.toHexString(key.getBytes(), true);

        byte[] decryptData = AesCipherUtil.decrypt(zipData, keyHex.getBytes());
        // The plaintext is decoded with the platform default charset, matching getBytes in
        // encrypt.
        return new String(decryptData);
    }
}
