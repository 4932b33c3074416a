/*
 * Sends report URLs through HttpUtils and skips null or empty input; the overloads differ only in
 * where the URL comes from and what gates it.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.setting.AdSetting;

import org.json.JSONObject;

public class ReportUtil {
	public static void report(AdSetting adSetting, JSONObject reportJson) {
		if (null == adSetting || null == reportJson) {
			return;
		}
		// Report mode 1 turns reporting off for this setting.
		if (adSetting.getReportMode() == 1) {
			return;
		}
		report(reportJson.optString(Base64DecryptUtils.decrypt(new byte[0], 39)));
	}
	
	public static void report(AdInfo adObject) {
		if (null == adObject) {
			return;
		}
		if (adObject.isReportNeeded()) {
			report(adObject.getReportUrl());
		}
	}
	
	public static void report(String url) {
		if (!TextUtils.isEmpty(url)) {
			HttpUtils.getWithPriority(url, true);
		}
	}
}
