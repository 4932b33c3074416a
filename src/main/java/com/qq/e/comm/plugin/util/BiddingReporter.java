/*
 * Sends bidding win, loss and exposure reports. reportBidResult and reportBidExposure first send a
 * fixed event through ReportManager. When the settings flag read by isReportEnabled is 1, they
 * then skip any dspId-or-URL and bidding pair already recorded in REPORTED_BIDDINGS. Otherwise
 * they fire an HTTP GET, either by filling placeholder tokens in an ad's URL with the encoded
 * price or by building a failure URL in reportFailure, and then record the pair. Prices are
 * encoded with ReportDataBuilder.encodeBase64, and an encoding failure is only logged, so no
 * request is sent. REQUESTS is a separate map from report URL to encoded price, filled by
 * storeEncodedPrice and emptied one entry at a time by removeMapping.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.AdReportContext;
import com.qq.e.comm.plugin.report.ReportManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BiddingReporter {
    public static final String TAG;
    /**
     * Holds keys made by buildKey for pairs already reported. A key is added on every report,
     * whether or not deduplication is enabled, and nothing here ever removes one.
     */
    public static final Set<String> REPORTED_BIDDINGS;
    /**
     * Maps a report URL to its encoded price; a second store for the same URL overwrites the
     * first.
     */
    public static final Map<String, String> REQUESTS;

    /**
     * An empty or null URL is ignored, so nothing is stored for it.
     */
    public static void storeEncodedPrice(final String reportUrl, final int price) {
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        try {
            String encodedPrice = encodePrice(price);
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 41), encodedPrice);
            REQUESTS.put(reportUrl, encodedPrice);
        } catch (CipherUtil.DecryptException e) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 193) + e.getMessage(), e);
        }
    }

    /**
     * Returns the stored encoded price and drops the entry, or null if nothing was stored for that
     * URL.
     */
    public static String removeMapping(final String reportUrl) {
        return REQUESTS.remove(reportUrl);
    }

    public static String encodePrice(final int price) throws CipherUtil.DecryptException {

        return ReportDataBuilder.encodeBase64(String.valueOf(price));

    }

    /**
     * Concatenates the string with the bidding object's hashCode, e.g. "dsp7" with hash 42 gives
     * "dsp742". A null string gives "null42", and a null bidding throws NullPointerException.
     */
    public static String buildKey(final String reportUrl,
                                  final IBidding bidding) {

        return reportUrl + bidding.hashCode();

    }

    /**
     * Replaces every occurrence of one placeholder token in the URL with the encoded price and
     * sends the result as a priority GET. If the token is absent, the URL goes out unchanged.
     */
    public static void reportEncodedPrice(final String reportUrl,
                                       final int price) {

        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        try {
            String encodedPrice = encodePrice(price);
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 207),
                    price, encodedPrice);
            HttpUtils.getWithPriority(
                    reportUrl.replace(Base64DecryptUtils.decrypt(new byte[]{}, 164), encodedPrice), true);
        } catch (CipherUtil.DecryptException e) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 5) + e.getMessage(), e);
        }
    }

    /**
     * Makes three substitutions in order: one token becomes the encoded price and a second becomes
     * resultCode. The token that reportEncodedPrice fills with the price is replaced here by a
     * fixed string instead.
     */
    public static void replaceAndReport(final String reportUrl,
                                        final String resultCode,
                                        final int price) {

        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        try {
            String encodedPrice = encodePrice(price);
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 105),
                    price, encodedPrice, resultCode);
            HttpUtils.getWithPriority(reportUrl.replace(
                            Base64DecryptUtils.decrypt(new byte[]{}, 10), encodedPrice)
                    .replace(HexDecryptUtils.decrypt(new byte[]{}, 17), resultCode)
                    .replace(Base64DecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 176)), true);
        } catch (CipherUtil.DecryptException e) {
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 103) + e.getMessage(), e);
        }

    }

    public static void reportBidResult(final int price,
                                       final int resultCode,
                                       final String reportUrl,
                                       final String dspId,
                                       final AdInfo adInfo,
                                       final AdReportContext mediaInfo,
                                       final IBidding bidding) {

        // The event is sent before the dedup check, so it goes out even for a pair that is then
        // skipped.
        ReportManager.report(1408005, mediaInfo,
                resultCode);
        // The dedup key is built from dspId; reportUrl is used only in the log line below.
        if (isReportEnabled() && containsBidding(dspId, bidding)) {
            Logger2.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 168));
            return;
        }
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 54),
                price, resultCode, reportUrl, dspId);
        // Code 1 reports the win through the ad's bid-result URL when an ad is given. Codes 2, 3,
        // 4 and 10001 send a failure only when no ad is given, with 5051 for code 2 and 5052 for
        // the others. Any other code sends nothing but is still recorded.
        switch (resultCode) {
            case 1:
                if (adInfo != null) {
                    replaceAndReport(adInfo.getBidResultUrl(), String.valueOf(resultCode), price);
                }
                break;
            case 2:
                if (adInfo == null) {
                    reportFailure(dspId, 5051);
                }
                break;
            case 3:
            case 4:
            case 10001:
                if (adInfo == null) {
                    reportFailure(dspId, 5052);
                }
                break;
            default:
        }
        REPORTED_BIDDINGS.add(buildKey(dspId, bidding));
    }


    public static void reportBidExposure(final int price,
                                         final AdInfo adInfo, final String reportUrl,
                                         final AdReportContext mediaInfo,
                                         final IBidding bidding) {

        // As in reportBidResult, this event is always sent, even when the exposure is then skipped
        // as a duplicate.
        ReportManager.report(1408004, mediaInfo);
        if (isReportEnabled() && containsBidding(reportUrl, bidding)) {
            Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 167));
            return;
        }
        if (adInfo != null) {
            reportEncodedPrice(adInfo.getBidExposureUrl(), price);
        }
        // The pair is recorded even when adInfo is null and no request was made.
        REPORTED_BIDDINGS.add(buildKey(reportUrl, bidding));
    }


    public static boolean isReportEnabled() {

        // A missing setting defaults to 0, so deduplication is off unless the setting is exactly
        // 1.
        return SdkContext.getInstance().getSettings()
                .getInt(Base64DecryptUtils.decrypt(new byte[]{}, 26), 0) == 1;

    }

    public static boolean containsBidding(final String reportUrl, final IBidding bidding) {

        return REPORTED_BIDDINGS.contains(buildKey(reportUrl, bidding));

    }

    /**
     * Starts from a fixed base URL, appends dspId and then resultCode as query parameters through
     * StringChecker.addParam, and sends the result as a priority GET with no price.
     */
    public static void reportFailure(final String dspId, final int resultCode) {

        String winnerReportUrl = StringChecker.addParam(
                HexDecryptUtils.decrypt(new byte[]{}, 66),
                Base64DecryptUtils.decrypt(new byte[]{}, 205), dspId);
        String failureUrl = StringChecker.addParam(winnerReportUrl,
                Base64DecryptUtils.decrypt(new byte[]{}, 114), String.valueOf(resultCode));
        Logger2.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 235),
                failureUrl);
        HttpUtils.getWithPriority(failureUrl, true);

    }

    static {
        TAG = HexDecryptUtils.decrypt(new byte[]{}, 2);
        REPORTED_BIDDINGS = new HashSet<String>();
        REQUESTS = new HashMap<String, String>();
    }
}
