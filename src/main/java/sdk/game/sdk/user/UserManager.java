/*
 * Process-wide singleton holding the current UserInfo; null means no user is stored.
 */
package sdk.game.sdk.user;

/**
 * The signed-in player.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    /**
     * Volatile, so a user set on one thread is seen by readers on others.
     */
    private volatile UserInfo userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
