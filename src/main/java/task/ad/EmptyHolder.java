/*
 * Keeps a list of ad requests as JSON in a preferences store, alongside a separately stored count
 * and timestamp. saveAds merges incoming ads into the stored list, sorts the list by priority and
 * rewrites both the JSON and the count. removeAd deletes by id and rewrites both the same way.
 * isEmpty reads only the count, so the count must be kept in step with the list on every write.
 */
package task.ad;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import task.util.Logger;
import task.util.PrefsStore;

public class EmptyHolder {

    /**
     * Created lazily by getPrefs; the other methods reach storage only through getPrefs, so this
     * field is set before use.
     */
    public static PrefsStore prefs;

    public static PrefsStore getPrefs() {
        if (prefs == null) {
            prefs = new PrefsStore(Base64DecryptUtils.decrypt(new byte[]{}, 11));
        }
        return prefs;
    }

    public static boolean isEmpty() {
        return getAdCount() == 0;
    }

    public static void clearAds() {
        getPrefs().clear();
    }

    /**
     * Returns null when nothing is stored or the JSON fails to parse; parse errors are logged and
     * swallowed, so callers must handle null as well as an empty list.
     */
    public static List<AdRequest> loadAds() {
        String adsJson = getPrefs().getString(Base64DecryptUtils.decrypt(new byte[]{}, 178), null);
        if (TextUtils.isEmpty(adsJson)) {
            return null;
        }
        List<AdRequest> ads = null;
        try {
            ads = GsonHolder.b().fromJson(adsJson, new TypeToken<List<AdRequest>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 18), e.getMessage());
        }
        return ads;
    }

    public static void removeAd(AdRequest ad) {
        // An empty count returns before any JSON is loaded or parsed.
        if (isEmpty()) {
            return;
        }
        List<AdRequest> ads = loadAds();
        // A positive count with no list behind it is reset to zero here, so later isEmpty calls
        // report the store as empty.
        if (ads == null || ads.isEmpty()) {
            getPrefs().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 40), 0);
            return;
        }
        // Matches by id rather than by object identity.
        int index = indexOf(ads, ad);
        if (index == -1) {
            return;
        }
        ads.remove(index);
        // The list and the count are rewritten together so isEmpty stays consistent with the
        // stored list.
        getPrefs().putString(HexDecryptUtils.decrypt(new byte[]{}, 180), GsonHolder.b().toJson(ads));
        getPrefs().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 39), ads.size());
    }

    public static long getSavedTime() {
        return getPrefs().getLong(HexDecryptUtils.decrypt(new byte[]{}, 213), 0);
    }

    public static void saveAds(List<AdRequest> newAds, boolean includeHistory) {
        if (newAds == null || newAds.isEmpty()) {
            return;
        }
        List<AdRequest> ads = loadAds();
        if (ads == null) {
            // With nothing stored, the caller's own list is the one sorted below, so it is
            // reordered in place.
            ads = newAds;
        } else {
            // Drop stored ads that share an id with one of the new ads before appending
            if (includeHistory) {
                List<AdRequest> deprecated = new ArrayList<>();
                for (AdRequest ad : newAds) {
                    int index = indexOf(ads, ad);
                    if (index == -1) {
                        // 如果不包含这条广告，则不处理
                        continue;
                    }
                    AdRequest deprecateAd = ads.get(index);
                    deprecated.add(deprecateAd);
                }
                // removeAll matches through AdRequest equals, not by id.
                ads.removeAll(deprecated);
            }
            // When includeHistory is false, an ad whose id is already stored is kept twice.
            ads.addAll(newAds);
        }
        // The sort is ascending and stable: stored A(priority 2) plus new B(1) and C(2) gives B,
        // A, C.
        Collections.sort(ads, new Comparator<AdRequest>() {
            @Override
            public int compare(AdRequest o1, AdRequest o2) {
                if (o1.getPriority() == o2.getPriority()) {
                    return 0;
                } else if (o1.getPriority() < o2.getPriority()) {
                    return -1;
                } else return 1;
            }
        });
        getPrefs().putString(HexDecryptUtils.decrypt(new byte[]{}, 23), GsonHolder.b().toJson(ads));
        getPrefs().putInt(Base64DecryptUtils.decrypt(new byte[]{}, 114), ads.size());
    }

    /**
     * Returns the first non-null entry, which after saveAds sorting has the lowest priority value.
     */
    public static AdRequest getFirstAd() {
        List<AdRequest> ads = loadAds();
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        int index = -1;
        for (int i = 0; i < ads.size(); i++) {
            AdRequest ad = ads.get(i);
            if (ad == null) {
                continue;
            }
            index = i;
            break;
        }
        if (index == -1) {
            return null;
        }
        return ads.get(index);
    }

    public static void saveTime(long time) {
        getPrefs().putLong(Base64DecryptUtils.decrypt(new byte[]{}, 211), time);
    }

    /**
     * Null entries are skipped and the first id match wins. The target must not be null if the
     * list holds any non-null entry, because target.getId() is called.
     */
    public static int indexOf(List<AdRequest> ads, AdRequest target) {
        for (int i = 0; i < ads.size(); i++) {
            AdRequest ad = ads.get(i);
            if (ad == null) {
                continue;
            }
            if (ad.getId() == target.getId()) {
                return i;
            }
        }
        return -1;
    }

    public static int getAdCount() {
        return getPrefs().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 149), 0);
    }
}
