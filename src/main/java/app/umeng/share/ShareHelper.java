/*
 * Builds share payloads and adapts Umeng share events. ShareContent collects title, description,
 * thumbnail, url, media type and platform codes, and its build methods turn the url into an image,
 * web page, music or video object for ShareAction. ShareListener forwards the events of a single
 * share with the platform mapped to Platform. ShareBoardListener serves the share board, reports
 * platforms as string codes "1" to "4" and treats a dismissed board as a cancel. Both listeners
 * hold their callbacks through soft references, so events are dropped once a callback has been
 * garbage-collected.
 */
package app.umeng.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.PopupWindow;

import androidx.annotation.DrawableRes;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.valrivel.umeng.Platform;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 分享辅助类
 */

public final class ShareHelper {


    /**
     * The chosen build method decides what url means: a page link, an image source, or a music or
     * video address. Title and description start as empty strings and thumb starts as null.
     */
    public static final class ShareContent {
        public UMImage thumb;
        public String url;
        public String description = "";
        public String title = "";
        /**
         * Comma-separated codes such as "1,3", read by UmengShare.openShareBoard to filter the
         * board.
         */
        public String platforms;
        /**
         * Codes "0" to "4" select image, video, music, text or web; null or empty means web.
         */
        public String mediaType;//分享媒体类型
        public final Context context;

        public ShareContent(Context context) {
            this.context = context;
        }

        public String getDescription() {
            return description;
        }

        public UMImage getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setThumbRes(@DrawableRes int thumbRes) {
            this.thumb = new UMImage(context, thumbRes);
        }

        public void setThumbUrl(String url) {
            // A null or empty url leaves any existing thumbnail in place.
            if (!TextUtils.isEmpty(url))
                this.thumb = new UMImage(context, url);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String targetUrl) {
            this.url = targetUrl;
        }

        /**
         * Alias of setDescription; setHeading and setLinkUrl likewise write title and url.
         */
        public void setSummary(String description) {
            this.description = description;
        }

        public void setThumb(UMImage thumb) {
            this.thumb = thumb;
        }

        public void setHeading(String title) {
            this.title = title;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getPlatforms() {
            return platforms;
        }

        public void setPlatforms(String platforms) {
            this.platforms = platforms;
        }

        public void setLinkUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public Context getContext() {
            return context;
        }

        public UMImage buildImage() {
            // Checked in order: an http prefix wins, then a data:image/...;base64 prefix, and
            // anything else is treated as a local file path.
            if (UrlUtils.isHttpUrl(url)) {
                UMImage umImage = new UMImage(context, url);
                return umImage;
            } else if (UrlUtils.isBase64Image(url)) {
                //将base64编码的图片文件转成成byte[]数组
                byte[] imageByte = Base64.decode(url.replaceFirst("data:image\\/\\w+;base64,", ""), Base64.DEFAULT);
                // Decodes the bytes left after the regex removed a header such as
                // data:image/png;base64, so only the payload reaches Base64 and then the Bitmap.
                Bitmap bmp = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                UMImage umImage = new UMImage(context, bmp);
                return umImage;
            } else {
                UMImage umImage = new UMImage(context, new File(url));
                return umImage;
            }

        }

        public UMWeb buildWeb() {
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            // The thumbnail is attached only when one was set; title and description go in as they
            // are, empty by default.
            if (thumb != null)
                umWeb.setThumb(thumb);
            umWeb.setDescription(description);
            return umWeb;
        }

        public UMusic buildMusic() {
            UMusic umMusic = new UMusic(url);
            umMusic.setTitle(title);
            umMusic.setThumb(thumb);
            umMusic.setDescription(description);
            // The same url serves as both the music address and its target link.
            umMusic.setmTargetUrl(url);
            return umMusic;
        }

        public UMVideo buildVideo() {
            UMVideo umVideo = new UMVideo(url);
            umVideo.setTitle(title);
            umVideo.setThumb(thumb);
            umVideo.setDescription(description);
            return umVideo;
        }

        public String getTargetUrl() {
            return url;
        }
    }

    /**
     * Used by UmengShare.shareToPlatform; the constructor fixes the Platform reported to every
     * callback.
     */
    public static final class ShareListener extends SoftReference<ShareCallback> implements UMShareListener {

        public Platform platform;

        public ShareListener(SHARE_MEDIA platform, ShareCallback refContent) {
            super(refContent);
            // Only WEIXIN, WEIXIN_CIRCLE, QQ and QZONE are accepted; any other media throws
            // IllegalStateException during construction.
            switch (platform) {
                case WEIXIN:
                    this.platform = Platform.WECHAT;
                    break;
                case WEIXIN_CIRCLE:
                    this.platform = Platform.CIRCLE;
                    break;
                case QQ:
                    this.platform = Platform.QQ;
                    break;
                case QZONE:
                    this.platform = Platform.QZONE;
                    break;
                default:
                    throw new IllegalStateException("are you ok?");
            }

        }

        @Override
        final public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        final public void onResult(SHARE_MEDIA share_media) {
            // A null result from get() means the soft reference was cleared, and the event is
            // skipped.
            ShareCallback callback = get();
            if (callback != null) {
                callback.onResult3(platform);
            }
        }

        @Override
        final public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ShareCallback callback = get();
            if (callback != null) {
                callback.onError2(platform, throwable);
            }
        }

        @Override
        final public void onCancel(SHARE_MEDIA share_media) {
            ShareCallback callback = get();
            if (callback != null) {
                callback.onCancel4(platform);
            }
        }

        public ShareListener(ShareCallback callback) {
            super(callback);
        }
    }

    /**
     * Unlike ShareListener it accepts any SHARE_MEDIA, mapping unknown ones to code "0" instead of
     * throwing.
     */
    public static final class ShareBoardListener extends SoftReference<ShareStatusCallback> implements UMShareListener, PopupWindow.OnDismissListener {
        public ShareBoardListener(ShareStatusCallback refContent) {
            super(refContent);
        }

        @Override
        final public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        final public void onResult(SHARE_MEDIA share_media) {
            ShareStatusCallback callback = get();
            if (callback != null) {
                callback.onSucceed(getShareCode(share_media));
            }
        }

        @Override
        final public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ShareStatusCallback callback = get();
            if (callback != null) {
                callback.onFailure(getShareCode(share_media), throwable);
            }
        }

        @Override
        final public void onCancel(SHARE_MEDIA share_media) {
            ShareStatusCallback callback = get();
            if (callback != null) {
                callback.onCancel(getShareCode(share_media));
            }
        }

        /**
         * Maps by the SDK's platform name, so wxtimeline gives "2". These codes match the ones
         * openShareBoard filters on and shareToPlatformByCode accepts.
         */
        public String getShareCode(SHARE_MEDIA platform) {
            switch (platform.getName()) {
                case "wxsession":
                    return "1";
                case "wxtimeline":
                    return "2";
                case "qq":
                    return "3";
                case "qzone":
                    return "4";
                default:
                    return "0";
            }
        }

        //分享框消失的回调
        @Override
        public void onDismiss() {
            ShareStatusCallback callback = get();
            if (callback != null) {
                // Dismissal has no platform, so it reports the catch-all code "0".
                callback.onCancel("0");
            }
        }
    }

    /**
     * Platforms arrive as string codes: "1" WEIXIN, "2" WEIXIN_CIRCLE, "3" QQ, "4" QZONE, and "0"
     * for anything else or a dismissed board.
     */
    public interface ShareStatusCallback {
        void onSucceed(String platform);

        void onFailure(String platform, Throwable t);

        void onCancel(String platform);
    }

    public interface ShareCallback {
        void onResult3(Platform platform);

        void onError2(Platform platform, Throwable t);

        void onCancel4(Platform platform);
    }
}
