/*
 * Reads a real-name verification reply from JSON. A missing code falls back to -1, a missing
 * verified flag to false and missing info to an empty string.
 */
package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/**
 * 实名认证状态应答：{"code":..,"verified":..,"verifyInfo":".."}
 */
public class MessageVerifyId {
    private final int code;
    private final boolean verified;
    private final String verifyInfo;

    public MessageVerifyId(JSONObject json) {
        code = json.optInt("code", -1);
        verified = json.optBoolean("verified", false);
        verifyInfo = json.optString("verifyInfo", "");
    }

    public int getCode() {
        return code;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }
}
