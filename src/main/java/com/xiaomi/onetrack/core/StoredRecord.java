/*
 * Holds one event row read from the database: its name, optional JSON extras, payload text,
 * creation time and a send time derived from the extras. toString joins every field into one debug
 * line, putting a quote after name, payload and extras and ending with a brace.
 */
package com.xiaomi.onetrack.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class StoredRecord {
    public String eventName;
    public JSONObject extras;
    public String payload;
    public long createTime;
    public long sendTime;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 222) + eventName + '\'' +
                Base64DecryptUtils.decrypt(new byte[]{}, 159) + sendTime +
                HexDecryptUtils.decrypt(new byte[]{}, 71) + createTime +
                Base64DecryptUtils.decrypt(new byte[]{}, 37) + payload + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 49) + extras + '\'' + '}';
    }
}
