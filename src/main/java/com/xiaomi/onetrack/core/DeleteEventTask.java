/*
 * Runnable that deletes rows from a table in the database that ConfigManager2 holds for the given
 * store, with key bound as the single argument of the where clause.
 */
package com.xiaomi.onetrack.core;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * 按条件参数从数据库表中删除记录的任务
 */
public class DeleteEventTask implements Runnable {
    /** 管理器实例 */
    public final ConfigManager2 store;
    /** 删除条件的参数 */
    public final String key;

    /**
     * 构造方法
     * @param flagStore 管理器实例
     * @param key 删除条件的参数
     */
    public DeleteEventTask(ConfigManager2 flagStore, String key) {
        store = flagStore;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            // getWritableDatabase may open or create the database file here; any failure, in
            // opening or deleting, is printed and swallowed, so the rows remain and the caller is
            // not told.
            SQLiteDatabase writableDatabase = ConfigManager2.getDbHelper(store).getWritableDatabase();
            String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 43);
            // key is passed as a bind argument rather than joined into the where clause, so its
            // text is matched as a value.
            writableDatabase.delete(Base64DecryptUtils.decrypt(new byte[]{}, 129), decrypt, new String[]{key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
