/*
 * Carries the connection settings for one push user, including app id, alias, user id, session id,
 * token, platform, region and a secure flag. A value is built either through a constructor or
 * through Builder. The fields are public and mutable, so the getters read them without adding any
 * checks, apart from the platform default.
 */
package app.push.protocol;

import android.text.TextUtils;

public class PushConfig {

    public String appId;
    public String alias;
    public String userId;
    public String sessionId;
    public String token;
    public boolean secure;
    public String platform;
    public String region;

    public static final String DEFAULT_PLATFORM = "2";

    public String getSessionId() {
        return sessionId;
    }

    public String getAlias() {
        return alias;
    }

    public String getRegion() {
        return region;
    }

    public String getPlatform() {
        // TextUtils.isEmpty covers both null and the empty string, so a config built without a
        // platform still reports DEFAULT_PLATFORM; the other getters return their fields as
        // stored, including null.
        if (!TextUtils.isEmpty(platform)) {
            return platform;
        }

        return DEFAULT_PLATFORM;
    }


    public String getToken() {
        return token;
    }

    public boolean isSecure() {
        return secure;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * This seven-argument form leaves sessionId null. Six of its seven arguments are Strings, in
     * the order appId, alias, userId, platform, region, then the secure flag and token, so swapped
     * arguments would still compile.
     */
    public PushConfig(String appId, String alias, String userId, String platform, String region, boolean secure, String token) {
        this.appId = appId;
        this.alias = alias;
        this.userId = userId;
        this.platform = platform;
        this.region = region;
        this.secure = secure;
        this.token = token;
    }

    /**
     * Same as the constructor above, plus sessionId as the last argument; Builder.build uses this
     * form.
     */
    public PushConfig(String appId, String alias, String userId, String platform, String region, boolean secure, String token, String sessionId) {
        this.appId = appId;
        this.alias = alias;
        this.userId = userId;
        this.platform = platform;
        this.region = region;
        this.secure = secure;
        this.token = token;
        this.sessionId = sessionId;
    }

    /**
     * Each setter stores its value and returns the same Builder for chaining. Unset fields stay
     * null, or false for secure, and getPlatform later supplies the default platform.
     */
    public static class Builder {

        public String appId;
        public String alias;
        public String userId;
        public String platform;
        public String region;
        public String token;
        public String sessionId;
        public boolean secure;

        /**
         * Creates a new PushConfig from the current builder values on each call, so later setter
         * calls do not change configs already built.
         */
        public PushConfig build() {
            return new PushConfig(appId, alias, userId, platform, region, secure, token, sessionId);
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
