/*
 * Maps small integer ids to preference keys and reads or writes values under them through Prefs.
 * Byte arrays are stored as hex strings, converted with DeviceInfo.bytesToHex on save and
 * hexToBytes on load, while ints are stored directly. Each method resolves its key inside a
 * switch, so only ids 19–22, 24 and 25 reach the byte store and only 12 and 23 reach the int
 * store; other ids are ignored or yield an empty or zero result.
 */
package app.client.common.ui.storage.EmptyHolder;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfo;

import app.sdk.core.common.util.Prefs;

public final class EmptyHolder {

    /**
     * Does nothing, and no other method here depends on it being called first.
     */
    public static void init(Context context) {
    }

    /**
     * Returns an empty array for any id outside the switch without touching Prefs; for a known id
     * with no stored entry, the empty-string default is what gets hex-decoded.
     */
    public static byte[] loadBytes(int id) {
        String str = "";
        switch (id) {
            case 19:
                str = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 133),"");
                break;
            case 20:
                str = Prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 181),"");
                break;
            case 21:
                str = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 153),"");
                break;
            case 22:
                str = Prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 223),"");
                break;
            case 24:
                str = Prefs.getString(HexDecryptUtils.decrypt(new byte[]{}, 107),"");
                break;
            case 25:
                str = Prefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 32),"");
                break;
            default:
                return "".getBytes();
        }
        return DeviceInfo.hexToBytes(str);
    }

    /**
     * Unknown ids return before any write, so nothing is stored for them.
     */
    public static void saveBytes(int id, byte[] data) {
        String key = "";
        switch (id) {
            case 19:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 20);
                break;
            case 20:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 66);
                break;
            case 21:
                key = HexDecryptUtils.decrypt(new byte[]{}, 167);
                break;
            case 22:
                key = HexDecryptUtils.decrypt(new byte[]{}, 13);
                break;
            case 24:
                key = Base64DecryptUtils.decrypt(new byte[]{}, 39);
                break;
            case 25:
                key = HexDecryptUtils.decrypt(new byte[]{}, 225);
                break;
            default:
                return;
        }
        Prefs.putString(key, DeviceInfo.bytesToHex(data));
    }

    /**
     * Returns 0 for ids other than 12 and 23, when no entry exists, or when reading throws, since
     * the exception is caught and only printed.
     */
    public static int loadInt(int id) {
        int value = 0;
        try {
            switch (id) {
                case 12:
                    String key = HexDecryptUtils.decrypt(new byte[]{}, 136);
                    value = Prefs.getInt(key, 0);
                    break;
                case 23:
                    // Reuses the key variable declared under case 12, because all cases of a
                    // switch share one scope in Java.
                    key = Base64DecryptUtils.decrypt(new byte[]{}, 1);
                    value = Prefs.getInt(key, 0);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Only ids 23 and 12 are written; any other id returns without storing.
     */
    public static void saveInt(int id, int value) {
        String key="";
        switch (id) {
            case 23:
                key = HexDecryptUtils.decrypt(new byte[]{}, 144);
                break;
            case 12:
                key = HexDecryptUtils.decrypt(new byte[]{}, 133);
                break;
            default:
                return;
        }
        Prefs.putInt(key, value);
    }

}
