/*
 * Builds an intent that opens a URI in a package chosen per device manufacturer. loadConfig parses
 * a JSON array from SDK settings, or a built-in Base64 default, and publishes the first entry
 * whose manufacturer list matches Build.MANUFACTURER into the shared config field. hasFlag and
 * matchesFlag load it lazily and test its flags. launchVendorUri fills the entry's template with a
 * token and returns the first package intent that resolves to an activity. If no entry matches,
 * config stays null and loading is retried on every flag check.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.encoding.Charsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VendorLauncher {
  public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 245);
  /**
   * Volatile, so a config published by one thread is seen by others; concurrent first checks may
   * each run loadConfig.
   */
  public static volatile VendorConfig config = null;

  /**
   * Exact match: a config with flags 12 makes this false even though bit 4 is set.
   */
  public static boolean isFlagFour() {
    return matchesFlag(4L);
  }

  public static boolean isFlagEight() {
    return matchesFlag(8L);
  }

  // True if any bit of the given flag is enabled for this device's config.
  public static boolean hasFlag(long flag) {

    if (flag <= 0) {
      return false;
    }
    if (config == null) {
      loadConfig();
    }
    // Example: flag 4 against flags 6 gives 4, so true; flag 1 against flags 6 gives 0, so false.
    return config != null && (flag & config.flags) > 0;
  }

  // True only if this device's config flags equal the given flag exactly.
  public static boolean matchesFlag(long flag) {
    if (flag <= 0) {
      return false;
    }
    if (config == null) {
      loadConfig();
    }
    return config != null && config.flags == flag;
  }

  public static Intent resolveIntent(Context context, Intent intent) {

    // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, which startActivity
    // needs for implicit intents.
    if (context.getPackageManager().resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY) != null) {
      return intent;
    }
    return null;
  }

  public static Intent launchVendorUri(Context context, String token, long flag) {
    // hasFlag loads the config itself, so config is non-null past this check.
    if (TextUtils.isEmpty(token) || !hasFlag(flag)) {
      return null;
    }
    String[] packages = config.packages;
    String template = config.uriTemplate;
    Logger2.logFormat(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 96),
        new Object[]{packages, template});
    if (packages == null) {
      return null;
    }
    Intent intent;
    for (String pkg : packages) {
      // The template is checked per package, so an empty template skips every package and the
      // method returns null.
      if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(template)) {
        continue;
      }
      // String.format places the token at the template's specifier, e.g. "%s/path" with "abc"
      // gives "abc/path".
      Uri uri = Uri.parse(String.format(template, token));
      intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 198), uri);
      intent.setPackage(pkg);
      // NEW_TASK lets the caller start this intent from a non-Activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      // A null result means this package has no matching activity, so the loop tries the next
      // package in list order.
      intent = resolveIntent(context, intent);
      if (intent != null) {
        return intent;
      }
    }
    return null;
  }

  // Picks the first config entry whose manufacturer list contains this device's manufacturer.
  public static void loadConfig() {
    // A non-empty settings value overrides the built-in default; a missing or empty one falls back
    // to it.
    String rawArray = SdkContext.getInstance().getSettings()
        .getString(HexDecryptUtils.decrypt(new byte[]{}, 182));
    if (TextUtils.isEmpty(rawArray)) {
      byte[] defaultJson = Base64.decode(HexDecryptUtils.decrypt(new byte[]{}, 207), Base64.DEFAULT);
      if (defaultJson != null) {
        rawArray = new String(defaultJson, Charsets.DEFAULT);
      }
    }
    try {
      // Empty or malformed input throws JSONException, which is logged below and leaves config
      // unchanged.
      JSONArray configs = new JSONArray(rawArray);
      int count = configs.length();
      for (int index = 0; index < count; index++) {
        JSONObject jsonObj = configs.optJSONObject(index);
        if (jsonObj == null) {
          continue;
        }
        // Each entry fills a fresh object that reaches config only on a manufacturer match, so
        // non-matching entries are never published.
        VendorConfig current = new VendorConfig();
        current.manufacturers = jsonObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 208));
        String packageStr = jsonObj.optString(HexDecryptUtils.decrypt(new byte[]{}, 236));
        // optString returns "" rather than null for a missing key, so packages is always set; ""
        // splits to one empty name, which launchVendorUri skips.
        if (packageStr != null) {
          current.packages = packageStr.split(HexDecryptUtils.decrypt(new byte[]{}, 200));
        }
        current.uriTemplate = jsonObj.optString(Base64DecryptUtils.decrypt(new byte[]{}, 20),
            Base64DecryptUtils.decrypt(new byte[]{}, 96));
        // A missing flags value becomes 0, which makes both flag checks false for every positive
        // flag.
        current.flags = jsonObj.optLong(Base64DecryptUtils.decrypt(new byte[]{}, 34));
        if (TextUtils.isEmpty(current.manufacturers)) {
          continue;
        }
        // split takes a regular expression, and blank parts between separators are skipped below.
        String[] manufacturerArr = current.manufacturers.split(HexDecryptUtils.decrypt(new byte[]{}, 152));
        if (manufacturerArr.length <= 0) {
          continue;
        }
        for (String manufacturer : manufacturerArr) {
          if (!TextUtils.isEmpty(manufacturer) && manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
            config = current;
            // The first matching entry wins; later entries are not examined.
            return;
          }
        }
      }
    }
    catch (JSONException jsonException) {
      Logger2.log(logTag, jsonException.getMessage());
    }
  }

  public static long getDefaultFlags() {
    // Evaluates to 15, the four low bits together.
    return 2 | 4 | 1 | 8;
  }
  /**
   * One parsed entry: manufacturers keeps the raw separated list, while packages holds the already
   * split names.
   */
  public static class VendorConfig {
    public String manufacturers;
    public String[] packages;
    public String uriTemplate;
    public long flags;
  }
  
}
