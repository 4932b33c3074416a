/*
 * Looks up one stored event record by key, reading from the database helper reached through a
 * ConfigManager2, and runs as a Callable on an executor. It queries with the key as the only
 * selection argument and reads the first matching row into a StoredRecord. The result is null when
 * no row matches or when reading fails, because Exceptions are logged rather than thrown. The
 * cursor is closed on every path, and a failed close is only logged.
 */
package com.xiaomi.onetrack.core;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable<StoredRecord> {
    public final ConfigManager2 helper;
    public final String eventKey;
    public RecordQueryTask(ConfigManager2 helper, String eventKey) {
        this.helper = helper;
        this.eventKey = eventKey;
    }
    @Override
    public StoredRecord call()
            throws Exception {
        Cursor localCursor = null;
        StoredRecord result = null;
        boolean failed = false;
        try {
            try {
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 88);
                // The null projection returns all columns. With no ordering given, which row comes
                // first among several matches is left to the database.
                localCursor = ConfigManager2.getDbHelper(helper).getWritableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 172), null, selection, new String[]{eventKey}, null, null, null);
                // Column indices are looked up by name once, before the cursor is moved to any
                // row.
                int eventIndex = localCursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                int storageIndex = localCursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 225));
                int dataIndex = localCursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 186));
                int timeIndex = localCursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 61));
                // Only the first row is read, and any further matches are ignored.
                if (localCursor.moveToNext()) {
                    StoredRecord record = new StoredRecord();
                    record.eventName = localCursor.getString(eventIndex);
                    String extraStr = localCursor.getString(storageIndex);
                    // A null or empty extras column leaves extras null, and that null is what
                    // parsePercent then receives.
                    if (!TextUtils.isEmpty(extraStr)) {
                        record.extras = new JSONObject(extraStr);
                    }
                    // sendTime is derived from the parsed extras, not read from its own column.
                    record.sendTime = ConfigManager2.parsePercent(record.extras);
                    record.payload = localCursor.getString(dataIndex);
                    record.createTime = localCursor.getLong(timeIndex);
                    // result is set only after every field has been read, so a failure partway
                    // through, such as malformed JSON, never returns a half-filled record.
                    result = record;
                }
            } catch (Exception e) {
                // The failure is recorded so that a later close error can be logged with the
                // message for this outcome.
                failed = true;
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 147), e.getMessage());
            }
        } catch (Throwable t) {
            // Close the cursor before passing the error on
            if (localCursor != null) {
                // This path is reached only by Throwables that are not Exceptions, since the inner
                // catch handles all Exceptions. The cursor is closed and the original throwable is
                // rethrown.
                try {
                    localCursor.close();
                } catch (Exception closeError) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 223));
                }
            }
            throw t;
        }
        if (localCursor != null) {
            try {
                localCursor.close();
            } catch (Exception closeError) {
                // Each outcome reports a failed close with its own message
                if (failed) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 47));
                } else if (result != null) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 166));
                } else {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 8));
                }
            }
        }
        return result;
    }
}
