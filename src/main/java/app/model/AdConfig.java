/*
 * Models one ad configuration: a priority, a name, an active flag, a url and a token. Instances
 * are assembled with the nested EventListener builder, whose chained setters each return the
 * builder. Its build() copies all five builder fields into a new AdConfig. After that, url and
 * token can still be changed through their setters.
 */
package app.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdConfig {

    /**
     * Defaults to -1 when the builder never sets a priority.
     */
    public int priority = -1;
    public String name;
    public boolean active = false;
    public String url;
    public String token;

    /**
     * Token is taken straight from the builder's public field, since no chained method on the
     * builder sets it.
     */
    public AdConfig(EventListener builder) {
        priority = builder.priority;
        name = builder.name;
        active = builder.active;
        url = builder.url;
        token = builder.token;
    }

    public static class EventListener {
        public int priority = -1;
        public String name;
        public boolean active = false;
        public String url;
        public String token;

        public EventListener priority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventListener name(String name) {
            this.name = name;
            return this;
        }

        public EventListener active(boolean active) {
            this.active = active;
            return this;
        }

        public EventListener url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Each call returns a fresh AdConfig, so one builder can produce several instances.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }


    }

    public int getPriority() {
        return priority;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Joins each field after a label from the decrypt helpers, wrapping name, url and token in
        // single quotes.
        return Base64DecryptUtils.decrypt(new byte[]{}, 232) + priority +
                HexDecryptUtils.decrypt(new byte[]{}, 213) + name + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 181) + active +
                HexDecryptUtils.decrypt(new byte[]{}, 114) + url + "'" +
                Base64DecryptUtils.decrypt(new byte[]{}, 116) + token + "'}";
    }
}
