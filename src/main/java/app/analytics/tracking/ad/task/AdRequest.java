package app.analytics.tracking.ad.task;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.core.common.util.Logger2;
import app.analytics.tracking.ad.model.AdItem;
import app.analytics.tracking.ad.model.policy.PolicyItem;

public class AdRequest {
    public static AdRequest instance;

    public CopyOnWriteArrayList<AdItem> items = new CopyOnWriteArrayList<>();
    public boolean loaded = false;
    public boolean secondRound = false;

    public static AdRequest getInstance() {
        if (instance == null) {
            instance = new AdRequest();
        }
        return instance;
    }

    // Collects the keys of every object in the item's array and hands them to the item.
    public final void addKeys(PolicyItem item, JSONObject jb) {
        try {
            byte[] bs = {101, 104, 108, 116, 66, 71, 115, 70, 87, 105, 112, 76, 79, 86, 103, 49, 82, 103, 61, 61, 10};
            JSONArray ja = jb.optJSONArray(Base64DecryptUtils.decrypt(bs, 27));
            if(ja.length()>0) {
                List<String> keys = new CopyOnWriteArrayList<>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject obj = ja.getJSONObject(i);
                    Iterator<String> it = obj.keys();
                    while (it.hasNext()) {
                        keys.add(it.next());
                    }
                }
                item.registerKeys(keys);
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void loadAds(JSONArray jb, int round) {
        Logger2.d(HexDecryptUtils.decrypt(new byte[]{}, 63), round + HexDecryptUtils.decrypt(new byte[]{}, 75) + jb);
        try {
            if (jb.length() > 0) {
                // once the second round has been loaded, later loads are ignored
                if (secondRound) {
                    Logger2.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 9));
                    return;
                }
                if (round == 2) secondRound = true;
                if (items != null && items.size() > 0) {
                    items.clear();
                }
                for (int i = 0; i < jb.length(); i++) {
                    JSONObject obj = jb.getJSONObject(i);
                    if (obj != null) {
                        AdItem item = new AdItem();
                        item.setType(obj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 171)));
                        item.setPriority(obj.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 150)));
                        item.setName(obj.getString(Base64DecryptUtils.decrypt(new byte[]{}, 212)));
                        item.setChildren(parsePolicyItems(obj.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 59))));
                        item.setRaw(obj);
                        items.add(item);
                    }
                }
                Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                loaded = true;
            } else {
                if (round == 1) {
                    notifyAds(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void notifyAds(boolean fetch) {
        AdManager.getInstance().notifyState(fetch, null);
    }

    public final List<PolicyItem> parsePolicyItems(JSONArray ja) {
        try {
            if (ja.length() > 0) {
                List<PolicyItem> list = null;
                list = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, PolicyItem> keyMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PolicyItem> altKeyMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PolicyItem> indexMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, PolicyItem> cacheMap = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<PolicyItem> group = new CopyOnWriteArrayList<PolicyItem>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jb = ja.getJSONObject(i);
                    if (jb != null) {
                        PolicyItem item = new PolicyItem();
                        item.setTitle(jb.optString(Base64DecryptUtils.decrypt(new byte[]{}, 229)));
                        item.setWidth(jb.optInt(HexDecryptUtils.decrypt(new byte[]{}, 140)));
                        item.setHeight(jb.optInt(HexDecryptUtils.decrypt(new byte[]{}, 53)));
                        item.setFormat(jb.optInt(HexDecryptUtils.decrypt(new byte[]{}, 158)));
                        item.setUrl(jb.optString(HexDecryptUtils.decrypt(new byte[]{}, 107)));
                        int type = jb.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                        item.setType(type);
                        if (type == 4) {
                            addKeys(item, jb);
                        }
                        String key = jb.optString(HexDecryptUtils.decrypt(new byte[]{}, 247));
                        item.setKey(key);
                        item.setTag(jb.optString(Base64DecryptUtils.decrypt(new byte[]{}, 159)));
                        item.setDelay(jb.optInt(HexDecryptUtils.decrypt(new byte[]{}, 50)));
                        item.setLabel(jb.optString(HexDecryptUtils.decrypt(new byte[]{}, 235)));
                        String act = jb.optString(HexDecryptUtils.decrypt(new byte[]{}, 196));
                        item.setAction(act);
                        item.setSource(jb.optString(HexDecryptUtils.decrypt(new byte[]{}, 56)));
                        item.setOrder(jb.optInt(HexDecryptUtils.decrypt(new byte[]{}, 185)));
                        item.setLimit(jb.optInt(HexDecryptUtils.decrypt(new byte[]{}, 85)));
                        item.setCount(jb.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 253)));
                        item.setEnabled(jb.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 147)));
                        if (type == 1) {
                            group.add(item);
                            item.setGroup(group);
                        }
                        if (HexDecryptUtils.decrypt(new byte[]{}, 123).equals(act)) {
                            keyMap.put(key, item);
                            item.setKeyMap(keyMap);
                        } else {
                            altKeyMap.put(key, item);
                            item.setAltKeyMap(altKeyMap);
                        }
                        item.setIndexMap(indexMap);
                        item.setCacheMap(cacheMap);
                        list.add(item);
                    }
                }
                return list;
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
