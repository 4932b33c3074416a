/*
 * Turns an ad response JSON object into an ApkInfo for the advertised app, reading a nested
 * ad-data object whose layout depends on the ad type. The new-style check is tried before the
 * download check, so type 38, which also passes the template check, always takes the flat layout.
 * getResultString uses the same type branching to pull a single string. Missing keys fall back to
 * org.json defaults unless a default is given: empty strings, 0 for numbers and NaN for optDouble.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.model.ApkInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONObject;

public class AdJsonParser {
	public static ApkInfo parseAdData(JSONObject jsonObject) {
		ApkInfo apkInfo = new ApkInfo();
		
		// The app info sub-object is read for every ad type, before the type-specific fields.
		JSONObject adDataObj = jsonObject.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 103));
		if (null != adDataObj) {
			JSONObject appInfoObj = adDataObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 234));
			if (null != appInfoObj) {
				apkInfo.setAppInfo(parseAppInfo(appInfoObj));
			}
		}
		// Flat layout: every field sits directly in the ad-data object; rating and download count
		// default to 5 and 100000 when absent.
		if (isNewStyleAd(jsonObject)) {
			if (null != adDataObj) {
				apkInfo.setPackageName(adDataObj.optString(HexDecryptUtils.decrypt(new byte[0], 83)));
				apkInfo.setRating(adDataObj.optInt(Base64DecryptUtils.decrypt(new byte[0], 212), 5));
				apkInfo.setDownloadCount(adDataObj.optLong(Base64DecryptUtils.decrypt(new byte[0], 177), 100000L));
				apkInfo.setScore(adDataObj.optDouble(Base64DecryptUtils.decrypt(new byte[0], 174)));
				apkInfo.setAppName(adDataObj.optString(HexDecryptUtils.decrypt(new byte[0], 186)));
				apkInfo.setIconUrl(adDataObj.optString(HexDecryptUtils.decrypt(new byte[0], 85)));
				apkInfo.setDescription(adDataObj.optString(HexDecryptUtils.decrypt(new byte[0], 93)));
				apkInfo.setPackageSize(adDataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 226)));
				ApkManager manager = ApkManager.getInstance();
				// Status is looked up after the package name is set because it is keyed by that
				// name; an absent name gives an empty string here.
				apkInfo.setStatus(manager.getStatus(apkInfo.getPackageName()));
			}
		} else if(isDownloadAd(jsonObject)) {
			if (null != adDataObj) {
				// Nested layout: the package name comes from the inner object when present, else
				// from the nested object. If the nested object is missing, only the app info is
				// filled in.
				JSONObject nestedObj = adDataObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 16));
				if (null != nestedObj) {
					JSONObject innerObj = nestedObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 75));
					if (null != innerObj) {
						apkInfo.setPackageName(innerObj.optString(HexDecryptUtils.decrypt(new byte[0], 65)));
					} else {
						apkInfo.setPackageName(nestedObj.optString(Base64DecryptUtils.decrypt(new byte[0], 105)));
					}
					apkInfo.setRating(adDataObj.optInt(Base64DecryptUtils.decrypt(new byte[0], 64)));
					apkInfo.setScore(adDataObj.optDouble(Base64DecryptUtils.decrypt(new byte[0], 116)));
					apkInfo.setAppName(adDataObj.optString(Base64DecryptUtils.decrypt(new byte[0], 25)));
					apkInfo.setDescription(adDataObj.optString(Base64DecryptUtils.decrypt(new byte[0], 65)));
					apkInfo.setPackageSize(adDataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 53)));
					ApkManager manager = ApkManager.getInstance();
					apkInfo.setStatus(manager.getStatus(apkInfo.getPackageName()));
					// Download count and icon URL prefer the extra inner object. When the extra
					// object exists without its inner object, only the download count is read
					// (from ad data), and the icon URL stays unset.
					JSONObject extraObj = nestedObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 202));
					if (null != extraObj) {
						JSONObject extraInnerObj = extraObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 222));
						if (null != extraInnerObj) {
							apkInfo.setDownloadCount(extraInnerObj.optLong(Base64DecryptUtils.decrypt(new byte[0], 28)));
							apkInfo.setIconUrl(extraInnerObj.optString(HexDecryptUtils.decrypt(new byte[0], 164)));
						} else {
							apkInfo.setDownloadCount(adDataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 62)));
						}
					} else {
						apkInfo.setDownloadCount(adDataObj.optLong(HexDecryptUtils.decrypt(new byte[0], 208)));
						apkInfo.setIconUrl(adDataObj.optString(Base64DecryptUtils.decrypt(new byte[0], 220)));
					}
				}
			}
		}
		return apkInfo;
	}
	
	public static AppInfo parseAppInfo(JSONObject jsonObject) {
		AppInfo appinfo = new AppInfo();
		appinfo.setAppName(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 253)));
		appinfo.setDeveloper(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 110)));
		appinfo.setUpdateTime(jsonObject.optLong(HexDecryptUtils.decrypt(new byte[0], 49)));
		appinfo.setVersionName(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 238)));
		appinfo.setPermissionsUrl(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 18)));
		appinfo.setPrivacyUrl(jsonObject.optString(HexDecryptUtils.decrypt(new byte[0], 27)));
		return appinfo;
	}
	
	/**
	 * Example: native flag 1 with type 12 gives false; native flag 0 with type 12, or any flag
	 * with type 5, gives true; type 7 gives false. A null object gives false.
	 */
	public static boolean isDownloadAd(JSONObject resultObj) {
		boolean isDownloadAd = false;
		if (null != resultObj) {
			boolean isNativeAd = resultObj.optInt(Base64DecryptUtils.decrypt(new byte[0], 109)) == 1;
			int adType = resultObj.optInt(HexDecryptUtils.decrypt(new byte[0], 166));
			// native ads of type 19 or 12 are never treated as download ads
			isDownloadAd = !(isNativeAd && isNativeType(adType)) && isTemplateType(adType);
		}
		return isDownloadAd;
	}
	
	/**
	 * These native types are a subset of the template types below.
	 */
	public static boolean isNativeType(int adactype) {
		return adactype == 19 || adactype == 12;
	}
	
	public static boolean isTemplateType(int adactype) {
		return adactype == 19 || adactype == 12 || adactype == 5 || adactype == 38;
	}
	
	public static boolean isNewStyleAd(JSONObject resultObj) {
		boolean isNewStyleAd = false;
		if (null != resultObj) {
			isNewStyleAd = resultObj.optInt(HexDecryptUtils.decrypt(new byte[0], 141)) == 38;
		}
		return isNewStyleAd;
	}
	
	/**
	 * Returns null when the object is null, the ad data is absent, neither type check matches, or
	 * the download layout lacks its nested object.
	 */
	public static String getResultString(JSONObject resultObj) {
		if (null != resultObj) {
			JSONObject adDataObj = resultObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 212));
			if (isNewStyleAd(resultObj) && null != adDataObj) {
				return adDataObj.optString(Base64DecryptUtils.decrypt(new byte[0], 204));
			} else if (isDownloadAd(resultObj) && null != adDataObj) {
				JSONObject nestedObj = adDataObj.optJSONObject(HexDecryptUtils.decrypt(new byte[0], 217));
				if (null != nestedObj) {
					JSONObject innerObj = nestedObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[0], 126));
					if (null != innerObj) {
						return innerObj.optString(HexDecryptUtils.decrypt(new byte[0], 248));
					} else {
						return nestedObj.optString(HexDecryptUtils.decrypt(new byte[0], 51));
					}
				}
			}
		}
		return null;
	}
}
