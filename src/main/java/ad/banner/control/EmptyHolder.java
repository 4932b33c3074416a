/*
 * Carries one ad slot's settings both as typed fields and as a key-value map, filled either from
 * an existing map or from individual values written into a fresh map. Both constructors finish
 * with build, which derives mediaViewShown from mode, loadImage and kind and stores it in the map.
 * toString serializes the map, not the fields, so a field changed after construction does not show
 * up in that output.
 */
package ad.banner.control;

import ad.banner.model.constant.LoadImageType;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmptyHolder {
    /**
     * mode 0 is the only value for which build derives mediaViewShown.
     */
    public int enabled, mode, adPosition, loadImage;
    /**
     * Both constructors overwrite this default; the boolean constructor stores 0 for shown and 1
     * for not shown.
     */
    public int hidden = 1;
    public String kind, title, adModel, name, tag, adData, mediaViewShown;
    /**
     * The map constructor replaces this fresh HashMap with the caller's own map.
     */
    public Map<String, Object> data = new HashMap<>();

    /**
     * Each value is cast directly to its field type, so an absent or null int entry throws a
     * NullPointerException when unboxed, and a value of another type throws a ClassCastException.
     */
    public EmptyHolder(Map<String, Object> map) {
        // The caller's map is stored rather than copied, so the mediaViewShown entry that build
        // adds also appears in that map.
        data = map;
        adData = (String) map.get(HexDecryptUtils.decrypt(new byte[]{}, 181));
        enabled = (int) data.get(HexDecryptUtils.decrypt(new byte[]{}, 23));
        name = (String) data.get(Base64DecryptUtils.decrypt(new byte[]{}, 76));
        adModel = (String) data.get(Base64DecryptUtils.decrypt(new byte[]{}, 38));
        title = (String) data.get(HexDecryptUtils.decrypt(new byte[]{}, 174));
        kind = (String) data.get(HexDecryptUtils.decrypt(new byte[]{}, 64));
        mode = (int) data.get(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        adPosition = (int) data.get(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        loadImage = (int) data.get(Base64DecryptUtils.decrypt(new byte[]{}, 217));

        tag = (String) data.get(Base64DecryptUtils.decrypt(new byte[]{}, 165));
        hidden = (int) data.get(HexDecryptUtils.decrypt(new byte[]{}, 210));

        this.build();
    }

    public EmptyHolder(String adData, int enabled, String name, String adModel, String title, String kind, int mode, int adPosition, int loadImage, String tag, boolean iShown) {
        this.adData = adData;
        this.enabled = enabled;
        this.name = name;
        this.adModel = adModel;
        this.title = title;
        this.kind = kind;
        this.mode = mode;
        this.adPosition = adPosition;
        this.loadImage = loadImage;
        this.tag = tag;
        // Inverts the flag: true gives hidden 0 and false gives hidden 1.
        this.hidden = iShown ? 0 : 1;

        // Writes every argument into the map so that toString reports them alongside the derived
        // mediaViewShown.
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), this.adData);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), this.enabled);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), this.name);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), this.adModel);
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 93), this.title);
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 40), this.kind);
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 194), this.mode);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 37), this.adPosition);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), this.loadImage);

        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 62), this.tag);
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 54), this.hidden);

        this.build();
    }

    /**
     * When mode is 0, picks one of two base strings according to whether loadImage equals
     * MEDIA_ONLY. It then wraps that string in the prefix and suffix paired with the first kind
     * comparison that matches; a kind that matches none leaves the base string bare. For any other
     * mode the field keeps its current value, which is null right after construction.
     */
    public void build() {
        if (mode == 0) {
            mediaViewShown = loadImage == LoadImageType.MEDIA_ONLY ? HexDecryptUtils.decrypt(new byte[]{}, 149) : HexDecryptUtils.decrypt(new byte[]{}, 170);
            // When mode is 0, kind must not be null here, or equals throws a NullPointerException.
            if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 36)))
                mediaViewShown = Base64DecryptUtils.decrypt(new byte[]{}, 235) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 167);
            else if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 54)))
                mediaViewShown = Base64DecryptUtils.decrypt(new byte[]{}, 254) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 106);
            else if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228)))
                mediaViewShown = HexDecryptUtils.decrypt(new byte[]{}, 251) + mediaViewShown + HexDecryptUtils.decrypt(new byte[]{}, 238);
            else if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 103)))
                mediaViewShown = HexDecryptUtils.decrypt(new byte[]{}, 140) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 45);
            else if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 44)))
                mediaViewShown = HexDecryptUtils.decrypt(new byte[]{}, 75) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 136);
            else if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 238)))
                mediaViewShown = HexDecryptUtils.decrypt(new byte[]{}, 218) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 16);
            else if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80)))
                mediaViewShown = HexDecryptUtils.decrypt(new byte[]{}, 96) + mediaViewShown + HexDecryptUtils.decrypt(new byte[]{}, 97);
            else if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 75)))
                mediaViewShown = Base64DecryptUtils.decrypt(new byte[]{}, 149) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 84);
            else if (kind.equals(Base64DecryptUtils.decrypt(new byte[]{}, 49)))
                mediaViewShown = Base64DecryptUtils.decrypt(new byte[]{}, 253) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 5);
            else if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 82)))
                mediaViewShown = HexDecryptUtils.decrypt(new byte[]{}, 2) + mediaViewShown + Base64DecryptUtils.decrypt(new byte[]{}, 139);
            else if (kind.equals(HexDecryptUtils.decrypt(new byte[]{}, 162)))
                mediaViewShown = Base64DecryptUtils.decrypt(new byte[]{}, 161) + mediaViewShown + HexDecryptUtils.decrypt(new byte[]{}, 24);
        }
        // Runs for every mode, so the map always has this key, possibly with a null value.
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), mediaViewShown);
    }

    /**
     * Changes only the field, not the map, so toString keeps the old value, and a later build call
     * overwrites the field again when mode is 0.
     */
    public void setMediaViewShown(String mediaViewShown) {
        this.mediaViewShown = mediaViewShown;
    }

    public int getMode() {
        return mode;
    }

    public String getTitle() {
        return title;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public String getTag() {
        return tag;
    }

    public int getHidden() {
        return hidden;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public String getAdData() {
        return adData;
    }

    public String getAdModel() {
        return adModel;
    }

    @Override
    public String toString() {
        // The output follows the map's contents, not the fields read by the getters.
        return new JSONObject(data).toString();
    }
}
