/*
 * Keeps an in-memory cache of per-event configuration records, backed by a SQLite table reached
 * through EventDatabaseHelper, and answers typed lookups against each record's extras JSON. Reads
 * go through getEntry or findItem, which reload a record from storage when it is not cached or its
 * dirty flag is true. reloadConfig runs a RecordQueryTask on BackgroundHandler and blocks the
 * caller for up to five seconds for the result. Writes are upserted in one transaction by
 * writeEntries, which then sets each written event's dirty flag so the next read fetches the
 * stored copy. The single instance comes from InstanceHolder.
 */
package com.xiaomi.onetrack.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.BackgroundHandler;
import com.xiaomi.onetrack.context.AppContext;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {
    private static final String TAG = null;
    private EventDatabaseHelper dbHelper;

    /**
     * Cache of the last loaded record per event name; filled only by reloadConfig, so an event
     * absent here has not been loaded successfully yet.
     */
    private ConcurrentHashMap<String, StoredRecord> entries;
    /**
     * Per-event invalidation flags: writeEntries sets true and a successful reloadConfig sets
     * false; getEntry and findItem reload whenever the flag is true.
     */
    private ConcurrentHashMap<String, Boolean> dirty;

    private static final int MAX_PERCENT = 100;

    /**
     * Private so the only instance is the one InstanceHolder builds; the helper is built with
     * whatever context AppContext holds when that first happens.
     */
    private ConfigManager2() {
        this.entries = new ConcurrentHashMap<String, StoredRecord>();
        this.dirty = new ConcurrentHashMap<String, Boolean>();
        Context context = AppContext.getContext();
        this.dbHelper = new EventDatabaseHelper(context);
    }

    /**
     * Returns "" both when no record exists and when the record has no extras; a missing key also
     * gives "" through optString.
     */
    public String getExtra(String event) {
        StoredRecord record = this.getEntry(event);
        if(record != null && record.extras != null) {
            return record.extras.optString(HexDecryptUtils.decrypt(new byte[]{}, 212));
        } else {
            return "";
        }
    }

    /**
     * Unlike getExtra this passes the stored payload through unchanged, so it can return null when
     * a record was saved without one.
     */
    public String getPayload(String event) {
        StoredRecord record = this.getEntry(event);
        if(record != null) {
            return record.payload;
        }
        return "";
    }

    /**
     * Looks up the named item in the event's item array and reads param from it; a missing item
     * logs and returns defaultValue, while a missing or non-numeric param makes JSONObject.getInt
     * throw and the catch returns defaultValue.
     */
    public int getInt(String event, String itemName, String param, int defaultValue) {
        try {
            JSONObject eventItemInfo = this.findItem(event, itemName);
            if(eventItemInfo == null) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 218), HexDecryptUtils.decrypt(new byte[]{}, 181));
                return defaultValue;
            } else {
                return eventItemInfo.getInt(param);
            }
        } catch (Exception exception) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 129), HexDecryptUtils.decrypt(new byte[]{}, 1) + exception.toString());
            return defaultValue;
        }
    }

    /**
     * optInt yields 0 for a missing or non-numeric key, so a caller cannot tell a stored 0 from an
     * absent value.
     */
    public int getIntValue(String name) {
        StoredRecord record = this.getEntry(name);
        if(record == null) {
            return 0;
        } else if(record.extras == null) {
            return 0;
        } else {
            return record.extras.optInt(HexDecryptUtils.decrypt(new byte[]{}, 197));
        }
    }

    /**
     * Same lookup and fallback rules as getInt, with the value read through JSONObject.getLong.
     */
    public long getLong(String event, String itemName, String param, long defaultValue) {
        try {
            JSONObject eventItemInfo = this.findItem(event, itemName);
            if(eventItemInfo == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 155));
                return defaultValue;
            } else {
                return eventItemInfo.getLong(param);
            }
        } catch (Exception exception) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 26) + exception.toString());
            return defaultValue;
        }
    }

    /**
     * Same lookup and fallback rules as getInt, with the value read through JSONObject.getDouble.
     */
    public double getDouble(String event, String itemName, String param, double defaultValue) {
        try {
            JSONObject eventItemInfo = this.findItem(event, itemName);
            if(eventItemInfo == null) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 61));
                return defaultValue;
            } else {
                return eventItemInfo.getDouble(param);
            }
        } catch (Exception exception) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 194) + exception.toString());
            return defaultValue;
        }
    }

    /**
     * Same lookup and fallback rules as getInt; JSONObject.getBoolean throws for values it cannot
     * read as a boolean, which also yields defaultValue.
     */
    public boolean getBoolean(String event, String itemName, String param, boolean defaultValue) {
        try {
            JSONObject eventItemInfo = this.findItem(event, itemName);
            if(eventItemInfo == null) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 87));
                return defaultValue;
            } else {
                return eventItemInfo.getBoolean(param);
            }
        } catch (Exception exception) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 78) + exception.toString());
            return defaultValue;
        }
    }

    /**
     * Same lookup and fallback rules as getInt; getString throws only when param is absent, and
     * other JSON types come back as their string form.
     */
    public String getString(String event, String itemName, String param, String defaultValue) {
        try {
            JSONObject eventItemInfo = this.findItem(event, itemName);
            if(eventItemInfo == null) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 110));
                return defaultValue;
            } else {
                return eventItemInfo.getString(param);
            }
        } catch (Exception exception) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 62) + exception.toString());
            return defaultValue;
        }
    }

    /**
     * Resolves a limit for the event's named item: the item's value when present, else the
     * record's sendTime, else MAX_PERCENT. Example: the item holds 30, so 30 is returned; the item
     * lacks the key, so getInt gives -1 and sendTime is returned; no record even after a reload,
     * so 100.
     */
    public long getLimit(String event, String limitName) {
        if(TextUtils.isEmpty(event)) {
            return MAX_PERCENT;
        }
        try {
            StoredRecord record = this.entries.get(event);
            if(record == null) {
                // A failed or timed-out reload leaves entries unchanged, so the check below falls
                // through to MAX_PERCENT.
                this.reloadConfig(event);
            }
            if(this.entries.get(event) != null) {
                int channelCount = getInt(event, limitName, Base64DecryptUtils.decrypt(new byte[]{}, 47), -1);
                // -1 is getInt's sentinel for a missing item, missing key or unreadable value; a
                // value actually stored as -1 is treated the same way and also falls back to
                // sendTime.
                if(channelCount == -1) {
                    StoredRecord storedEventEntry = this.entries.get(event);
                    if(storedEventEntry != null) {
                        long sendTime = storedEventEntry.sendTime;
                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 167) + sendTime);
                        return sendTime;
                    }
                }
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 123) + channelCount);
                return channelCount;
            }
        } catch (Exception exception) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 117) + exception.toString());
        }
        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 29));
        return MAX_PERCENT;
    }

    /**
     * Returns the cached record, reloading it first when absent or flagged dirty; a failed reload
     * leaves whatever was cached before, which can be a stale record or null.
     */
    public StoredRecord getEntry(String event) {
        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 2) + event);
        if(TextUtils.isEmpty(event)) {
            return null;
        } else {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 187) + this.dirty + Base64DecryptUtils.decrypt(new byte[]{}, 90) + String.valueOf(this.entries.get(event)));
            try {
                StoredRecord cached = this.entries.get(event);
                // The && binds tighter than ||, so this reads as "not cached, or cached but
                // flagged dirty".
                if(cached == null || (this.dirty.containsKey(event)) && this.dirty.get(event).booleanValue()) {
                    this.reloadConfig(event);
                }
            } catch (Exception exception) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 127) + exception.getMessage());
            }

            return this.entries.get(event);
        }
    }

    /**
     * Returns the first element of the record's item array whose name field equals itemName, or
     * null for an empty event or item name, a missing record, extras or array, no match, or any
     * JSON error.
     */
    private JSONObject findItem(String event, String itemName) {
        if(!TextUtils.isEmpty(event)) {
            if(TextUtils.isEmpty(itemName)) {
                return null;
            }

            try {
                StoredRecord cached = this.entries.get(event);
                // Same cache-or-reload rule as getEntry, repeated here because findItem reads
                // entries directly rather than calling getEntry.
                if(cached == null || (this.dirty.containsKey(event)) && this.dirty.get(event).booleanValue()) {
                    this.reloadConfig(event);
                }

                StoredRecord record = this.entries.get(event);
                if(record != null && record.extras != null) {
                    JSONArray items = record.extras.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    if(items != null) {
                        JSONObject eventItemInfo;
                        int index = 0;
                        while(true) {
                            if(index >= items.length()) {
                                // Reached only after every element was checked without a match, so
                                // the loop yields null.
                                eventItemInfo = null;
                                break;
                            } else {
                                eventItemInfo = items.getJSONObject(index);
                                if(TextUtils.equals(itemName, eventItemInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 126)))) {
                                    if(Logger2.debugEnabled) {
                                        StringBuilder stringBuilder = new StringBuilder().append(Base64DecryptUtils.decrypt(new byte[]{}, 3));
                                        String itemText;
                                        if(eventItemInfo != null) {
                                            itemText = eventItemInfo.toString();
                                        } else {
                                            itemText = "";
                                        }

                                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 170), stringBuilder.append(itemText).toString());
                                    }

                                    return eventItemInfo;
                                }

                                ++index;
                            }
                        }

                        return eventItemInfo;
                    }

                    return null;
                }

                return null;
            } catch (Exception exception) {
                Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 52), Base64DecryptUtils.decrypt(new byte[]{}, 182) + exception.toString());
                return null;
            }
        }

        return null;
    }

    /**
     * Queries storage on BackgroundHandler and blocks the calling thread for at most five seconds;
     * on timeout, failure or a null result the cache and dirty flag stay as they were.
     */
    public void reloadConfig(final String event) {
        RecordQueryTask task = new RecordQueryTask(this, event);
        FutureTask futureTask = new FutureTask<StoredRecord>(task);
        BackgroundHandler.post(futureTask);
        try {
            StoredRecord record = (StoredRecord)futureTask.get(5, TimeUnit.SECONDS);
            if(record != null) {
                this.entries.put(event, record);
                // Clearing the flag here is what stops getEntry and findItem from reloading on
                // every call after a write.
                this.dirty.put(event, false);
                if(Logger2.debugEnabled) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 119) + event + HexDecryptUtils.decrypt(new byte[]{}, 204) + record.toString());
                }
            }
        }
        catch(Exception exception){
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 137) + exception.toString());
        }
    }

    /**
     * Upserts every record in one transaction: rows matching the where clause with the event name
     * as its argument are updated, otherwise a new row is inserted. Each record's dirty flag is
     * set inside the loop, so those flags are set even when a later record throws and the
     * transaction ends without being marked successful.
     */
    private void writeEntries(ArrayList<StoredRecord> list) {
        SQLiteDatabase database = null;

        try {
            try {
                database = this.dbHelper.getWritableDatabase();
                database.beginTransaction();
                String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 25);
                Iterator<StoredRecord> it = list.iterator();
                StoredRecord record1;
                long rowsAffected;
                int rowsAffected2;
                while(it.hasNext()) {
                    record1 = it.next();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 234), record1.eventName);
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 118), record1.createTime);
                    if(record1.extras != null) {
                        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 0), record1.extras.toString());
                    }

                    if(record1.payload != null) {
                        values.put(HexDecryptUtils.decrypt(new byte[]{}, 193), record1.payload);
                    }

                    // Counting matching rows first decides between update and insert, making the
                    // event name act as the key for the upsert.
                    if(DatabaseUtils.queryNumEntries(database, HexDecryptUtils.decrypt(new byte[]{}, 42), whereClause, new String[]{record1.eventName}) > 0) {
                        rowsAffected2 = database.update(HexDecryptUtils.decrypt(new byte[]{}, 18), values, whereClause, new String[]{record1.eventName});
                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 180) + rowsAffected2);
                    } else {
                        rowsAffected = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 125), null, values);

                        Logger2.info(Base64DecryptUtils.decrypt(new byte[]{105, 117, 87, 76, 55, 89, 84, 106, 112, 56, 87, 73, 54, 89, 102, 109, 103, 101, 83, 87, 10}, 201), HexDecryptUtils.decrypt(new byte[]{}, 139) + rowsAffected);
                    }

                    this.dirty.put(record1.eventName, true);
                }

                // Only reached once the whole list has been written; endTransaction then commits,
                // while the catch paths end the transaction unmarked, which rolls every row back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{}, 157), e);
                if(database == null) {
                    // getWritableDatabase threw before any transaction began, so there is nothing
                    // to end.
                    return;
                }
                try {
                    database.endTransaction();
                } catch (Exception sqLiteException) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 156) + sqLiteException);
                }
                return;
            }
        } catch (Throwable throwable) {
            if(database != null) {
                try {
                    database.endTransaction();
                } catch (Exception sqLiteException) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 47) + sqLiteException);
                }
            }
            throw throwable;
        }

        // The normal-path endTransaction, which commits because setTransactionSuccessful ran.
        try {
            database.endTransaction();
        } catch (Exception sqLiteException) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 46) + sqLiteException);
        }
    }

    public static ConfigManager2 getInstance() {
        return ConfigManager2.InstanceHolder.getInstance();
    }

    /**
     * Static accessor that lets code holding an instance reach its private database helper.
     */
    public static EventDatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * Static entry point into the private writeEntries; it runs on the caller's thread and does
     * not itself post to BackgroundHandler.
     */
    public static void saveEntriesFor(ConfigManager2 manager, ArrayList<StoredRecord> list) {
        manager.writeEntries(list);
    }

    /**
     * Posts a BatchInsertTask for the list and returns at once, without waiting for it to run.
     */
    public void saveEntriesAsync(ArrayList<StoredRecord> list) {
        BatchInsertTask task = new BatchInsertTask(this, list);
        BackgroundHandler.post(task);
    }

    /**
     * Runs the delete task for the event on the background handler and waits for it to finish.
     * @param event
     */
    public void preloadConfig(String event) {
        DeleteEventTask task = new DeleteEventTask(this, event);
        FutureTask futureTask = new FutureTask<Void>(task, null);
        // Unlike reloadConfig, the wait below has no time limit, so the caller blocks until the
        // task finishes; any failure is only printed.
        BackgroundHandler.post(futureTask);

        try {
            futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a percentage defaulting to MAX_PERCENT and replaces anything outside 0 to 100 with
     * MAX_PERCENT. Example: 40 gives 40, 150 gives 100, -5 gives 100, a missing key gives 100.
     */
    private static int clampPercent(JSONObject objectInfo) {
        try {
            int channel = objectInfo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 88), MAX_PERCENT);
            if(channel < 0 || channel > MAX_PERCENT) {
                channel = MAX_PERCENT;
            }

            return channel;
        }
        catch(Exception ex){
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 84) + ex.getMessage());
            return MAX_PERCENT;
        }
    }

    /**
     * Public wrapper so code outside the class can use the same clamping rule.
     */
    public static int parsePercent(JSONObject objectInfo) {
        return ConfigManager2.clampPercent(objectInfo);
    }

    /**
     * True only when the record's extras contain key with a value optBoolean reads as true; a
     * missing record, missing key, non-boolean value or error all give false.
     */
    public boolean isEnabled(String eventName, String key) {
        try {
            StoredRecord record = getEntry(eventName);
            if(record != null && record.extras != null && record.extras.has(key)) {
                return record.extras.optBoolean(key);
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 61) + e.toString());
        }

        return false;
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which the JVM does
     * once and thread-safely on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE;

        static {
            INSTANCE = new ConfigManager2();
        }

        private InstanceHolder() {
        }

        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }
    }

}
