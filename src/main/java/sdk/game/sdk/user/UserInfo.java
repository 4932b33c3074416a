/*
 * Mutable holder of a player's uid and nickname; only the uid can be read back, and the nickname
 * appears only in toString.
 */
package sdk.game.sdk.user;

public class UserInfo {
    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public String toString() {
        return "UserInfo{uid=" + uid + ", nickname=" + nickname + "}";
    }
}
