/*
 * Bridges the Umeng authorization listener to the app's AuthCallback. AuthListener turns the SDK's
 * SHARE_MEDIA into a Platform once, at construction, and then forwards completion, error and
 * cancel events. On completion it wraps the result map in a UserInfo. The callback is held through
 * a soft reference, so an event that arrives after the callback has been garbage-collected is
 * dropped without notice.
 */
package app.umeng.share;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrivel.umeng.Platform;

import java.lang.ref.SoftReference;
import java.util.Map;

/**
 * 授权辅助类
 */

public final class AuthHelper {

    public static final class AuthListener extends SoftReference<AuthCallback> implements UMAuthListener {

        public final Platform platform;

        public AuthListener(SHARE_MEDIA platform, AuthCallback refContent) {
            super(refContent);
            // Only WEIXIN and QQ are accepted; any other media, such as WEIXIN_CIRCLE or QZONE,
            // throws IllegalStateException during construction.
            switch (platform) {
                case WEIXIN:
                    this.platform = Platform.WECHAT;
                    break;
                case QQ:
                    this.platform = Platform.QQ;
                    break;
                default:
                    throw new IllegalStateException("are you ok?");
            }
        }

        @Override
        final public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        final public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // get() returns null once the soft reference has been cleared, which is why every
            // event checks before calling.
            AuthCallback callback = get();
            if (callback != null) {
                callback.onSuccess(platform, new UserInfo(map));
            }
        }

        @Override
        final public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            AuthCallback callback = get();
            if (callback != null) {
                callback.onFailure(platform, throwable);
            }
        }

        @Override
        final public void onCancel(SHARE_MEDIA share_media, int i) {
            AuthCallback callback = get();
            if (callback != null) {
                callback.onCancel2(platform);
            }
        }
    }

    /**
     * Receives the mapped Platform rather than SHARE_MEDIA, so callers see WECHAT or QQ.
     */
    public interface AuthCallback {
        void onSuccess(Platform platform, UserInfo userInfo);

        void onFailure(Platform platform, Throwable t);

        void onCancel2(Platform platform);
    }

    public static final class UserInfo {
        public final String iconUrl;//iconurl
        public final String name;//name
        public final String openId;//三方认证id
        public final String gender;//性别
        public final String unionId;//unionid
        public final String accessToken;//accessToken

        /**
         * A missing key leaves its field null. Only these six exact keys are read and case
         * matters, for example accessToken against iconurl.
         */
        public UserInfo(Map<String, String> map) {
            this.unionId = map.get("unionid");
            this.name = map.get("name");
            this.openId = map.get("openid");
            this.gender = map.get("gender");
            this.iconUrl = map.get("iconurl");
            this.accessToken = map.get("accessToken");
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getName() {
            return name;
        }

        public String getOpenId() {
            return openId;
        }

        public String getGender() {
            return gender;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getUnionId() {
            return unionId;
        }

        /**
         * True only for the exact string 男; a null or any other gender value gives false.
         */
        public boolean isMale() {
            return "男".equals(gender);
        }


    }

}
