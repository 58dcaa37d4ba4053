/*
 * Opens the PictureSelector library to record a new video with the camera or to pick one from the
 * gallery, then reports each chosen item as a JSON string through VideoRecordCallback. Both entry
 * points share the same result handling: pick the best file path for the item, fill in type, size,
 * path, duration in seconds and a cover image path, and hand the string to onVideoRecorded.
 * generateCoverPath makes that cover by decoding a frame from the video and saving it under the
 * activity's storage directory. The activity field is used by the selector, by URI path resolution
 * and for the cover storage directory.
 */
package app.web.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.base.image.ImageLoader;
import app.push.util.Logger2;
import app.util2.ImageFileUtil;

public class VideoRecordHandler {
    public Activity activity;

    /**
     * onVideoRecorded receives the JSON text, or an empty string when building the JSON fails;
     * onCancel is forwarded when the user backs out of the selector.
     */
    public interface VideoRecordCallback {
        void onVideoRecorded(String videoInfo);
        void onCancel();
    }

    public final VideoRecordCallback callback;

    public VideoRecordHandler(Activity activity, VideoRecordCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Requires a non-null config. A missing or empty "time" means a 300 second cap, while a
     * non-numeric value makes Integer.parseInt throw NumberFormatException out of this method
     * before the camera opens.
     */
    public void recordVideo(JSONObject videoConfig) {
        String videoSecond = videoConfig.optString("time");
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofVideo())
                .imageEngine(ImageLoader.getEngine())
                .isUseCustomCamera(false)
                .isCompress(true)
                .isAndroidQTransform(true)
                .recordVideoSecond(TextUtils.isEmpty(videoSecond) ? 300 : Integer.parseInt(videoSecond))//录视频最大时长，默认300s
                .setShowOutTimeVideo(true)
                .setButtonFeatures(258)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Runs once per returned item, so the callback fires once for each item,
                        // each time with a single object rather than an array.
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            // 依次取裁剪、压缩、AndroidQ转换、真实路径，最后由 getPath() 得到路径
                            boolean isCompressFlag = (media.isCompressed() || (media.isCut() && media.isCompressed()));
                            String newPath = "";
                            // Later branches apply only when the earlier paths do not. The Android
                            // Q copy and the real path are used only when non-empty. On Android 10
                            // and up the getPath() Uri is resolved through PictureFileUtils, and
                            // below that getPath() is used directly.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪路径
                                newPath = media.getCutPath();
                            } else if (isCompressFlag) {
                                // 压缩路径
                                newPath = media.getCompressPath();
                            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                // AndroidQ 转换后的路径
                                newPath = media.getAndroidQToPath();
                            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                                // 如果上面条件都不满足，则取 getRealPath() 路径
                                newPath = media.getRealPath();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // 由 getPath() 的 Uri 解析路径
                                newPath = PictureFileUtils.getPath(activity, Uri.parse(media.getPath()));
                            } else newPath = media.getPath();
                            JSONObject videoInfo = new JSONObject();
                            try {
                                // The type is fixed to mp4 whatever the file's actual container.
                                videoInfo.put("type", "mp4");
                                videoInfo.put("size", media.getSize());
                                videoInfo.put("path", newPath);
                                // getDuration() is in milliseconds; the cast and integer division
                                // truncate to whole seconds, e.g. 65,432 ms gives 65.
                                videoInfo.put("time", ((int) media.getDuration())/1000);
                                // The cover is generated synchronously before the callback below,
                                // so the callback waits for frame decoding and the file write.
                                videoInfo.put("cover",generateCoverPath(newPath));
                                callback.onVideoRecorded(videoInfo.toString());
                                Logger2.e("recordVideo onResult-->" + videoInfo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An empty string tells the callback this item failed; the loop
                                // still goes on to the next item.
                                callback.onVideoRecorded("");
                                Logger2.e("recordVideo Exception-->" + (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                        Logger2.e( "recordVideo onCancel");
                    }
                });
    }

    /**
     * 从相册选择视频，结果以JSON字符串通过callback返回
     */
    public void pickVideo(JSONObject videoConfig) {
        // Same "time" handling as recordVideo, but here the limit goes to videoMaxSecond for the
        // gallery listing rather than capping a recording.
        String videoSecond = videoConfig.optString("time");
        // Gallery mode with the in-gallery camera entry off and Android Q transform disabled; the
        // result loop below repeats recordVideo's path priority and JSON shape.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .isCamera(false)
                .selectionMode(1)
                .imageEngine(ImageLoader.getEngine())
                .videoMaxSecond(TextUtils.isEmpty(videoSecond) ? 300 : Integer.parseInt(videoSecond))//视频最大时长，默认300s
                .setShowOutTimeVideo(false)
                .isAndroidQTransform(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            // 依次取裁剪、压缩、AndroidQ转换、真实路径，最后由 getPath() 得到路径
                            boolean isCompressFlag = (media.isCompressed() || (media.isCut() && media.isCompressed()));
                            String newPath = "";
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪路径
                                newPath = media.getCutPath();
                            } else if (isCompressFlag) {
                                // 压缩路径
                                newPath = media.getCompressPath();
                            } else if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                                // AndroidQ 转换后的路径
                                newPath = media.getAndroidQToPath();
                            } else if (!TextUtils.isEmpty(media.getRealPath())) {
                                // 如果上面条件都不满足，则取 getRealPath() 路径
                                newPath = media.getRealPath();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // 由 getPath() 的 Uri 解析路径
                                newPath = PictureFileUtils.getPath(activity, Uri.parse(media.getPath()));
                            } else newPath = media.getPath();
                            JSONObject videoInfo = new JSONObject();
                            try {
                                videoInfo.put("type", "mp4");
                                videoInfo.put("size", media.getSize());
                                videoInfo.put("path", newPath);
                                videoInfo.put("time", ((int) media.getDuration())/1000);
                                videoInfo.put("cover",generateCoverPath(newPath));
                                callback.onVideoRecorded(videoInfo.toString());
                                Logger2.e("recordVideo onResult-->" + videoInfo.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onVideoRecorded("");
                                Logger2.e("recordVideo Exception-->" + (TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage()));
                            }

                        }
                    }
                    @Override
                    public void onCancel() {
                        callback.onCancel();
                        Logger2.e("recordVideo onCancel");
                    }
                });
    }


    /**
     * 生成视频封面，返回封面图片的保存路径
     */
    public String generateCoverPath(String  coverImagePath ){

        // Despite its name the parameter is a video file path. MINI_KIND asks the platform for a
        // small thumbnail, and a null return when it cannot decode the file triggers the retriever
        // fallback.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(coverImagePath, MediaStore.Video.Thumbnails.MINI_KIND); //显示缩略图
        if (bitmap == null) {
            // Fallback: open the file directly and take a frame chosen by the retriever; an
            // invalid path throws IllegalArgumentException, leaving bitmap null.
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
                media.setDataSource(coverImagePath); //video path
                bitmap = media.getFrameAtTime();  //video thumb
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // release() runs in finally so the retriever is freed even when setDataSource
                // fails; it is declared to throw IOException, hence the inner try.
                try {
                    media.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // bitmap may still be null here when both attempts failed, and is passed on as is. The
        // file gets a generated name plus .jpg in the activity's storage directory, and the
        // returned string becomes the JSON "cover" value.
        return  ImageFileUtil.saveBitmap(bitmap, ImageFileUtil.getStorageDir(activity),ImageFileUtil.generateFileName()+".jpg");
    }
}
