/*
 * Loads a JSON config, taken either from an asset file or from an XML file in the app's files dir,
 * and turns it into three lists: named task groups holding AdInfo entries, request entries with
 * flattened parameter maps, and ActivityHelper entries of names and integer ids. load picks the
 * source: the assets config wins when its adModel flag is set, otherwise the cached config wins,
 * and the assets config is the last fallback. fromJson builds a fresh holder and keeps the raw
 * text only when parse succeeds, which needs all three arrays present and non-empty. findAdInfo
 * then searches the parsed groups by name, ignoring case, and a matching group's entries by key.
 */
package app.sdk.startup.SdkCoreHolder.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

import app.sdk.startup.util.json.JsonUtils;

public class EmptyHolder {

    /**
     * Set by parse to true only when the matching JSON field is the integer 1; load uses it to
     * prefer the assets config over the cached one.
     */
    public boolean adModel = false;

    /**
     * Filled by parseAdTasks, which clears it first, so each parse replaces the groups instead of
     * appending.
     */
    public final AdTask serviceGroups = new AdTask();

    /**
     * Filled by parseRequests, which clears it first.
     */
    public final AdRequest requests = new AdRequest();

    public EmptyHolder() {
        Base64DecryptUtils.decrypt(new byte[]{}, 206);
    }

    /**
     * Uses the assets config when it sets adModel, otherwise the cached config from the files dir,
     * falling back to the assets config.
     */
    public static EmptyHolder load(@NonNull Context context) {
        // fromJson gives null for missing or empty text and for text that fails parse, so
        // assetsHolder may be null here.
        EmptyHolder assetsHolder = fromJson(readAssetsConfig(context));
        if (assetsHolder != null && assetsHolder.adModel) {
            return assetsHolder;
        }
        // The cached file is read only when the assets config is absent, fails to parse, or has
        // adModel unset. For example, assets parses with the flag at 0 and the cache file is
        // missing: cachedHolder is null and the assets holder is returned.
        EmptyHolder cachedHolder = fromJson(readCachedConfig(context));
        if (cachedHolder != null) {
            return cachedHolder;
        }
        // Null when neither source parsed.
        return assetsHolder;
    }

    /**
     * Reads the config text from an XML file in the app's files dir.
     */
    public static String readCachedConfig(@NonNull Context context) {
        // The file name comes from a helper call and is joined to the absolute files-dir path.
        String path = context.getFilesDir().getAbsolutePath() + File.separator + Base64DecryptUtils.decrypt(new byte[]{},
                56);
        File file = new File(path);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Refuse DOCTYPE declarations where the parser supports it
        try {
            // setFeature throws ParserConfigurationException on parsers without this feature;
            // ignoring it lets parsing go on with the factory defaults.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            FileInputStream stream = new FileInputStream(file);
            // Only the first element with the given tag counts. item(0) yields null when there is
            // none, which leads to the null return below, and parse errors or a failed cast land
            // in the catch.
            Element element = (Element) factory.newDocumentBuilder().parse(stream).getDocumentElement()
                    .getElementsByTagName(HexDecryptUtils.decrypt(new byte[]{}, 59))
                    .item(0);
            if (element != null) {
                return element.getTextContent();
            }
        } catch (Exception e) {
            // a missing or unreadable file yields null
        }
        return null;
    }

    /**
     * Reads the config file from assets, if it is there.
     */
    public static String readAssetsConfig(@NonNull Context context) {
        String fileName = HexDecryptUtils.decrypt(new byte[]{}, 21);
        try {
            // The asset root is listed first, so a missing file gives null without relying on open
            // to fail.
            String[] assetNames = context.getAssets().list("");
            boolean found = false;
            if (assetNames != null) {
                for (String assetName : assetNames) {
                    if (assetName.equals(fileName)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                InputStream stream = context.getAssets().open(fileName);
                byte[] bytes = new byte[stream.available()];
                stream.read(bytes);
                stream.close();
                // The bytes are decoded as UTF-8 regardless of the platform default charset.
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // An IOException from list or open is printed and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing holder, unlike the static
     * list types below.
     */
    public class AdRequest extends ArrayList<EventListener> {

    }

    /**
     * One request entry. parse copies its scalar fields and builds params, a flat string map
     * holding those fields, the re-joined parts and every entry of the nested object.
     */
    public static class EventListener {

        public String type;
        public String label;
        public int priority;
        public String title;

        public final HashMap<String, String> params = new HashMap<>();
        /**
         * Stays null unless the nested-object key is present in the entry.
         */
        public HashMap<String, String> extras = null;

        /**
         * Stays null when the string field is missing or empty.
         */
        public String[] parts = null;

        public boolean parse(JSONObject jsonObject) {
            type = JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 254), "");
            title = JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 176), "");
            label = JsonUtils.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 62), "");
            priority = JsonUtils.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 112), 100);

            String _url = JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 163), "");
            if (!TextUtils.isEmpty(_url)) {
                // String.split treats its argument as a regular expression and drops trailing
                // empty strings.
                parts = _url.split(HexDecryptUtils.decrypt(new byte[]{}, 181));
            }
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), type);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 239), title);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 169), label);
            // Stored as decimal text, so priority 100 becomes "100".
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 167), "" + priority);

            // join the parts again, dropping the trailing separator
            if (parts != null) {
                String _arr = "";
                for (String part : parts) {
                    _arr += part + Base64DecryptUtils.decrypt(new byte[]{}, 193);
                }
                // substring removes exactly one character, which matches the appended separator
                // only when that separator is one character long. For example, parts ["a","b"]
                // with a one-character separator s give "asbs", then "asb".
                _arr = _arr.substring(0, _arr.length() - 1);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 80), _arr);
            }

            // copy every entry of the nested object into extras and params
            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 83))) {
                try {

                    // extras is created before the nested lookup, so if that value is not an
                    // object it stays an empty map rather than null.
                    extras = new HashMap<>();
                    JSONObject subJsonObject = jsonObject.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 164));
                    JSONArray nameArr = subJsonObject.names();
                    if (nameArr != null) {
                        for (int index = 0; index < nameArr.length(); index++) {
                            // Names come in the order names() returns them. The same pairs go into
                            // params after the fixed keys, so a nested name equal to a fixed key
                            // overwrites that entry.
                            extras.put(nameArr.getString(index), subJsonObject.getString(nameArr.getString(index)));
                            params.put(nameArr.getString(index), subJsonObject.getString(nameArr.getString(index)));
                        }
                    }


                } catch (JSONException e) {
                    // A failure stops the copy partway, and entries already copied stay in both
                    // maps.
                    e.printStackTrace();
                }
            }
            // Always true, so parseRequests adds every entry that was a JSON object.
            return true;
        }
    }

    /**
     * Filled by parseActivityCallbacks, which clears it first.
     */
    public final ActivityCallbacks activityCallbacks = new ActivityCallbacks();

    public static class ActivityCallbacks extends ArrayList<ActivityHelper> {

    }

    /**
     * One activity entry: names from a required string array and ids from an optional integer
     * array.
     */
    public static class ActivityHelper {
        public final ArrayList<String> names = new ArrayList<>();

        public final ArrayList<Integer> ids = new ArrayList<>();


        public boolean parse(JSONObject jsonObject) {

            JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 143), "");
            try {
                // If this array is missing, the JSONException is caught, names stays empty, ids is
                // never read and parse still returns true.
                JSONArray infos = jsonObject.getJSONArray(
                        Base64DecryptUtils.decrypt(new byte[]{97, 119, 74, 109, 70, 81, 61, 61, 10}, 24));
                for (int infoIndex = 0; infoIndex < infos.length(); infoIndex++) {
                    names.add(infos.getString(infoIndex));
                }

                if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 166))) {
                    JSONArray baseInfos = jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                    for (int infoIndex = 0; infoIndex < baseInfos.length(); infoIndex++) {
                        ids.add(baseInfos.getInt(infoIndex));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Set only by fromJson after parse succeeds; calling parse directly leaves it unchanged.
     */
    public String configJson;

    public String getConfigJson() {
        return configJson;

    }

    /**
     * Returns null when there are no groups or either argument is null or empty. The first group
     * whose name matches ignoring case (lowercased with the default locale) decides the result,
     * even when its findInfo returns null. With groups "A" and "a" and name "a", only "A" is
     * searched.
     */
    public AdInfo findAdInfo(String name, String serviceType) {
        if (serviceGroups.size() > 0 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(serviceType)) {
            for (int i = 0; i < serviceGroups.size(); i++) {
                if (serviceGroups.get(i) == null) continue;
                if (TaskExecutor.getName(serviceGroups.get(i)).toLowerCase().equals(name.toLowerCase())) {
                    return serviceGroups.get(i).findInfo(serviceType);
                }
            }
        }
        return null;
    }

    public static class AdTask extends ArrayList<TaskExecutor> {

    }

    /**
     * Each call builds a new holder, so its lists start empty.
     */
    public static EmptyHolder fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        EmptyHolder info = new EmptyHolder();
        // A failed parse drops the partly filled instance and returns null.
        if (info.parse(json)) {
            info.configJson = json;
            return info;
        }
        return null;
    }

    /**
     * Each array key is looked up and handed to its list parser, and the result is true only when
     * all three arrays are present and non-empty. Invalid JSON or a lookup failure outside the
     * inner try goes to the outer catch and gives false, possibly after some lists were already
     * filled.
     */
    public final boolean parse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean dataParseResult = false;
            boolean enablesResult = false;
            boolean activityParseResult = false;

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 237))) {
                final JSONArray versionArray = jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                dataParseResult = parseAdTasks(versionArray);
            }
            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 64))) {
                final JSONArray jsonArray = jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 194));
                enablesResult = parseRequests(jsonArray);
            }
            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 217))) {
                final JSONArray jsonArray = jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 219));
                activityParseResult = parseActivityCallbacks(jsonArray);
            }

            // errors in the optional fields below do not change the result
            try {
                if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
                    // Only exactly 1 sets the flag: 0 and 2 both give false.
                    adModel = jsonObject.getInt(HexDecryptUtils.decrypt(new byte[]{}, 45)) == 1;
                }

                if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 23))) {
                    jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 22));
                }
                if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
                    jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 164));
                }
                if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 170))) {
                    jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 45));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return dataParseResult && enablesResult && activityParseResult;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Entries that are not JSON objects are printed and skipped. The result depends only on the
     * array length, so an array of all-invalid entries still returns true with an empty list.
     */
    public final boolean parseRequests(JSONArray versionArray) {
        requests.clear();
        boolean parseResult = false;
        for (int infoIndex = 0; infoIndex < versionArray.length(); infoIndex++) {
            try {
                EventListener request = new EventListener();
                if (request.parse(versionArray.getJSONObject(infoIndex))) {
                    requests.add(request);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parseResult = versionArray.length() > 0;
        return parseResult;
    }

    /**
     * Same pattern as parseRequests: clear, parse each object, skip failures, and report success
     * by length alone.
     */
    public final boolean parseActivityCallbacks(JSONArray activitysArray) {
        activityCallbacks.clear();
        boolean parseResult = false;
        for (int infoIndex = 0; infoIndex < activitysArray.length(); infoIndex++) {
            try {
                ActivityHelper activityCallback = new ActivityHelper();
                if (activityCallback.parse(activitysArray.getJSONObject(infoIndex))) {
                    activityCallbacks.add(activityCallback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parseResult = activitysArray.length() > 0;
        return parseResult;
    }

    /**
     * Same pattern as parseRequests, applied to the task groups.
     */
    public final boolean parseAdTasks(JSONArray versionArray) {
        serviceGroups.clear();
        boolean parseResult = false;
        for (int infoIndex = 0; infoIndex < versionArray.length(); infoIndex++) {
            try {
                TaskExecutor adTask = new TaskExecutor();
                if (adTask.parse(versionArray.getJSONObject(infoIndex))) {
                    serviceGroups.add(adTask);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parseResult = versionArray.length() > 0;
        return parseResult;
    }


    /**
     * A named group of AdInfo entries; findAdInfo matches the name and findInfo matches an entry
     * key.
     */
    public static class TaskExecutor {


        public String name;

        public final ArrayList<AdInfo> infos = new ArrayList<>();

        public static String getName(TaskExecutor json) {
            return json.name;
        }

        /**
         * Returns true only when the entry-array key is present, and then even if reading the
         * array fails, which leaves a group with no entries. The name is set first because
         * parseInfos copies it into each entry.
         */
        public boolean parse(JSONObject jsonObject) {
            this.name = JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 239), "");
            JsonUtils.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 134), "");
            JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 195), "");
            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 238))) {
                try {
                    JSONArray appInfos = jsonObject.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 207));
                    parseInfos(appInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Appends without clearing, so calling parse twice on one instance duplicates the entries.
         */
        public void parseInfos(JSONArray infos) {
            for (int infoIndex = 0; infoIndex < infos.length(); infoIndex++) {
                try {
                    AdInfo info = new AdInfo();
                    // The owner is set before parsing so each entry records the group it came
                    // from.
                    AdInfo.setOwnerName(info, this.name);
                    if (info.parse(infos.getJSONObject(infoIndex))) {
                        this.infos.add(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Returns the first entry whose key equals serviceType ignoring case, or null. A null
         * serviceType makes equalsIgnoreCase return false, so the result is null.
         */
        public AdInfo findInfo(String serviceType) {
            if (infos.size() > 0) {
                for (int i = 0; i < this.infos.size(); i++) {
                    AdInfo appServiceInfoJson = this.infos.get(i);
                    if (AdInfo.getMarketUrlKey(appServiceInfoJson).equalsIgnoreCase(serviceType)) {
                        return appServiceInfoJson;
                }
                }
            }
            return null;
        }
    }

    /**
     * One entry of a group: a lookup key, url, title, priority and the owning group's name.
     */
    public static class AdInfo {


    public static String getMarketUrlKey(AdInfo json) {
        return json.marketUrlKey;
    }

    public String marketUrlKey;

    public String url;

    public int priority;

    public String title;

    public String ownerName;

        public String getUrl() {
        return url;
    }

        public int getPriority() {
        return priority;
    }

        public String getTitle() {
        return title;
    }

        public String getOwnerName() {
        return ownerName;
    }

    /**
     * Returns the name it assigned, so callers can chain it.
     */
    public static String setOwnerName(AdInfo info, String ownerName) {
        info.ownerName = ownerName;
        return ownerName;
    }

        public String getMarketUrlKeyValue() {
            return marketUrlKey;
    }

        /**
         * Copies key, url, title and priority, passing -1 as the priority fallback. It always
         * returns true, so parseInfos keeps every entry that was a JSON object.
         */
        public boolean parse(JSONObject jsonObject) {

        String marketKey = JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 156), "");
        marketUrlKey = marketKey;

        String url = JsonUtils.getString(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 5), "");
        this.url = url;

        JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 62), "");

        String title = JsonUtils.getString(jsonObject, HexDecryptUtils.decrypt(new byte[]{}, 167), "");
        this.title = title;

        JsonUtils.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 17), -1);

        int priority = JsonUtils.getInt(jsonObject, Base64DecryptUtils.decrypt(new byte[]{}, 176), -1);
        this.priority = priority;

        return true;
        }
        }

}
