package com.xiaomi.gamecenter.sdk.anti.bean;

/**
 * Part of the anti-addiction service stand-in (outside SDK): the player it watches.
 */
public class UserInfo {
    private final String uid;
    private String verifyInfo;
    private boolean verified;

    public UserInfo(String uid, String account, String session) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getVerifyInfo() {
        return verifyInfo;
    }

    public void setVerifyInfo(String verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
