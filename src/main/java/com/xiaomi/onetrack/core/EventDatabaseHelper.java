/*
 * SQLiteOpenHelper for a database whose file name and create statement are decrypted at runtime;
 * the framework opens the file lazily and calls onCreate only when it does not exist yet.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 本地数据库的 SQLiteOpenHelper
 */
public class EventDatabaseHelper extends SQLiteOpenHelper {
    /** 数据库版本号 */
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_EVENTS;
    public static final String COLUMN_ID;
    public static final String COLUMN_DATA;
    public static final String COLUMN_TIME;
    public static final String COLUMN_TYPE;
    public static final String COLUMN_PRIORITY;
    public static final String COLUMN_STATUS;
    public static final String COLUMN_EXTRA;
    private static final String CREATE_TABLE_SQL;

    static {
        TABLE_EVENTS = null;
        COLUMN_ID = null;
        COLUMN_DATA = null;
        COLUMN_TIME = null;
        COLUMN_TYPE = null;
        COLUMN_PRIORITY = null;
        COLUMN_STATUS = null;
        COLUMN_EXTRA = null;

        CREATE_TABLE_SQL = null;

    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public EventDatabaseHelper(Context context) {
        // Null cursor factory and version 1; SQLiteOpenHelper compares this number with the
        // version stored in the file to choose between onCreate and onUpgrade.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 43), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // Runs inside the framework's creation transaction; if the statement throws, nothing is
        // committed and the version is not recorded, so onCreate runs again on the next open.
        sQLiteDatabase.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 45));
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 84));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // 升级处理，暂为空实现
    }
}
