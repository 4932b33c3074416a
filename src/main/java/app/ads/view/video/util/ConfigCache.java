/*
 * Loads one encoded config file into two maps and answers lookups from them. The constructor reads
 * the file at a hashed path, passes it through AdTask.decode and splits each line into a key and a
 * value. Lines whose key has a certain prefix go into sectionMap under the most recent plain key.
 * All other lines go into configMap. getConfig and findConfig return the key itself when nothing
 * matches, while getSectionValue returns "".
 */
package app.ads.view.video.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

public class ConfigCache {
    public final static String TAG = HexDecryptUtils.decrypt(new byte[]{},99);
    /**
     * Set only by getInstance, so once it exists any later Context argument is ignored.
     */
    public static ConfigCache instance;
    public HashMap<String, String> configMap = new HashMap<>();
    /**
     * Each value is a map of the prefixed lines that followed one plain key, from full key to
     * value.
     */
    public HashMap<String, HashMap> sectionMap = new HashMap<>();

    public static String loadContent(String path, Context context) {
        // With no Context nothing is read and the constructor goes on with "".
        if (context == null) return "";
        return ClassFinder.readContent(context, path);
    }

    public static ConfigCache getInstance(Context context) {
        if (instance == null)
            instance = new ConfigCache(context);
        return instance;
    }

    public ConfigCache(Context context) {
        Logger2.e2(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 122) + buildCachePath(TaskExecutor.configName(context)));
        String content = loadContent(buildCachePath(TaskExecutor.configName(context)), context);
        // The decoded bytes become a String in the platform default charset before being
        // re-encoded for the reader.
        content = new String(AdTask.decode(content));
        if (!TextUtils.isEmpty(content)) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    new ByteArrayInputStream(content.getBytes(Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 234)))), Charset.forName(HexDecryptUtils.decrypt(new byte[]{},192))));
            String lastSection = "";
            try {
                while (bufferedReader.ready()) {
                    String s = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(s)) {
                        String[] ret = s.split(Base64DecryptUtils.decrypt(new byte[]{},42));
                        // Blank lines and lines that do not split into exactly two parts are
                        // skipped.
                        if (ret != null && ret.length == 2) {
                            // entries with this prefix belong to the last top-level key
                            if (ret[0].startsWith(HexDecryptUtils.decrypt(new byte[]{},234)) && lastSection != "") {
                                HashMap<String, String> keyValueMap = null;
                                // The first prefixed line of a section creates its map and later
                                // ones reuse it, so a repeated key overwrites the earlier value.
                                if (!sectionMap.containsKey(lastSection)) {
                                    keyValueMap = new HashMap<>();
                                    sectionMap.put(lastSection, keyValueMap);
                                }else {
                                    keyValueMap=sectionMap.get(lastSection);
                                }
                                keyValueMap.put(ret[0], ret[1]);
                            } else {
                                // A plain line both records its value and becomes the section that
                                // later prefixed lines attach to; a repeated key overwrites its
                                // earlier value.
                                lastSection = ret[0].replaceAll(Base64DecryptUtils.decrypt(new byte[]{},163), "");
                                configMap.put(lastSection, ret[1].replaceAll(HexDecryptUtils.decrypt(new byte[]{},180), ""));
                            }
                        }
                    }
                }
                Logger2.e2(TAG, Base64DecryptUtils.decrypt(new byte[]{},54) + configMap.size());
            } catch (IOException e) {

            }
        } else {
            Logger2.e2(TAG, HexDecryptUtils.decrypt(new byte[]{},200));
        }
    }

    /**
     * With exact set this is a direct lookup. Otherwise only entries where both the entry and the
     * key contain the marker are compared. Because the scan follows HashMap order, which of
     * several matching entries wins is not fixed.
     */
    public String findConfig(String key, boolean exact) {
        Logger2.e2(HexDecryptUtils.decrypt(new byte[]{},45), HexDecryptUtils.decrypt(new byte[]{},243)+key+HexDecryptUtils.decrypt(new byte[]{},165)+exact);
        if (exact) {
            if (configMap.containsKey(key))
                return configMap.get(key);
            else
                return key;
        } else {
            Iterator<String> stringIterator = configMap.keySet().iterator();
            while (stringIterator.hasNext()) {
                String s = stringIterator.next();
                if (s.contains(HexDecryptUtils.decrypt(new byte[]{},87)) && (key.contains(Base64DecryptUtils.decrypt(new byte[]{},133)))) {
                    Logger2.e2(HexDecryptUtils.decrypt(new byte[]{},132),Base64DecryptUtils.decrypt(new byte[]{},38) + s);
                    // For example, key parts [p, q, r] match entry parts [p, q, s], but [p, q]
                    // does not match [p, z], and a key with one part never matches.
                    String[] keyParts = key.split(HexDecryptUtils.decrypt(new byte[]{},226));
                    String[] entryParts = s.split(HexDecryptUtils.decrypt(new byte[]{},0));
                    // match when the first two parts of both are equal
                    if (keyParts.length >= 2 && entryParts.length >= 2 && keyParts[0].equals(entryParts[0]) && keyParts[1].equals(entryParts[1])) {
                        return configMap.get(s);
                    }
                }
            }
            // A miss returns the key itself, so a caller cannot tell it apart from a stored value
            // equal to the key.
            return key;
        }
    }

    public String getSectionValue(String section, String key) {
        if (TextUtils.isEmpty(section) || TextUtils.isEmpty(key))
            return "";
        if (!sectionMap.containsKey(section))
            return "";
        HashMap<String, String> hashMap = sectionMap.get(section);
        Iterator<String> stringIterator = hashMap.keySet().iterator();
        while (stringIterator.hasNext()) {
            String next = stringIterator.next();
            // This is a substring test, not equality, and the first hit in HashMap order is
            // returned.
            if (next.contains(key)) {
                return hashMap.get(next);
            }

        }
        return "";
    }


    /**
     * Same result as findConfig with exact set, without the logging.
     */
    public String getConfig(String key) {
        if (configMap.containsKey(key))
            return configMap.get(key);
        return key;
    }

    public final String buildCachePath(String configName) {
        // spread the hash over two directory levels
        String hash = DigestUtil.hexDigest(configName);
        // For example, a hash starting "3fa9" becomes "3/f/a9…". An empty hash from a failed
        // hexDigest makes substring throw StringIndexOutOfBoundsException.
        hash = hash.substring(0, 1) + File.separator + hash.substring(1, 2) + File.separator + hash.substring(2);
        return hash;
    }


}
