/*
 * Decides whether an ad's template is one this code handles. One check compares the raw template
 * type string against a fixed set of eight accepted values. The other asks
 * InterstitialTemplateType to classify the ad and accepts only its four CD variants. Both checks
 * return false rather than throw when the ad is null.
 */
package ReportIds.net.download.task.core.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class ActivityHelper {
    public static boolean isSupportedTemplate(BaseAdInfo info) {
        if (info == null) {
            return false;
        }
        String templateType = info.getTemplateType();
        // A null or empty template type is rejected here, so hashCode below is never called on
        // null.
        if (TextUtils.isEmpty(templateType)) {
            return false;
        }
        int match = -1;
        // The hashCode switch only narrows the input to one candidate string. Each case then
        // confirms the candidate with equals, because different strings can share a hash. A type
        // whose hash matches a case but whose text differs leaves match at -1 and is rejected.
        switch (templateType.hashCode()) {
            case -791633789:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[0], 180))) {
                    match = 0;
                    break;
                }
                break;
            case -791633788:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[0], 122))) {
                    match = 1;
                    break;
                }
                break;
            case -791633787:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[0], 50))) {
                    match = 2;
                    break;
                }
                break;
            case -791633786:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[0], 236))) {
                    match = 3;
                    break;
                }
                break;
            case 1733928085:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[0], 139))) {
                    match = 4;
                    break;
                }
                break;
            case 1733928086:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[0], 244))) {
                    match = 5;
                    break;
                }
                break;
            case 1733928087:
                if (templateType.equals(Base64DecryptUtils.decrypt(new byte[0], 41))) {
                    match = 6;
                    break;
                }
                break;
            case 1733928088:
                if (templateType.equals(HexDecryptUtils.decrypt(new byte[0], 244))) {
                    match = 7;
                    break;
                }
                break;
        }
        // Every index from 0 to 7 returns true, so any confirmed match is accepted. Only the
        // untouched -1 falls through to false.
        switch (match) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static boolean isCdTemplate(BaseAdInfo info) {
        if (info == null) {
            return false;
        }
        // typeOf can yield null for an ad it does not recognise, and the null check keeps that
        // case false. Otherwise exactly the four listed CD types pass.
        InterstitialTemplateType type = InterstitialTemplateType.typeOf(info);
        return type != null && (type == InterstitialTemplateType.TEMPLATE_CD || type == InterstitialTemplateType.TEMPLATE_CD_HORIZONTAL || type == InterstitialTemplateType.TEMPLATE_DEFAULT_CD || type == InterstitialTemplateType.TEMPLATE_DEFAULT_CD_HORIZONTAL);
    }
}
