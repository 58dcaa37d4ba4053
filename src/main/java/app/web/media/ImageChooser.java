/*
 * Opens the PictureSelector camera or gallery according to JSON options from the web page and
 * returns the chosen image paths to ImageChooseCallback as a JSON string array. chooseImage
 * chooses camera or gallery from sourceType and sets the count, the original-image switch,
 * cropping and compression. Its result handler then picks, for each item, the most processed file
 * path that is available.
 */
package app.web.media;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.valrivel.lib_base.config.FileCacheConfig;

import app.core.base.image.ImageLoader;
import app.push.util.Logger2;
import app.util3.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ImageChooser {

    public static final String SOURCE_ALBUM = "album";
    public static final String SOURCE_CAMERA = "camera";

    public Activity activity;
    public final ImageChooseCallback callback;

    public ImageChooser(Activity activity, ImageChooseCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * 选择
     *
     * @param params {
     *               "sourceType": ["album", "camera"],
     *               "sizeType": ["original"],
     *               "isCrop": 1,
     *               "count": 1,
     *               }
     */
    public void chooseImage(JSONObject params) {
        // Both values are read as plain text, so a JSON array such as ["album","camera"] is
        // matched by substring. Absent keys give an empty string, which keeps the later contains
        // calls from failing on null.
        String sizeType = params.optString("sizeType");
        String sourceType = params.optString("sourceType");
        PictureSelectionModel model;
        // Camera alone opens the camera directly. Camera plus album, album alone, or no sourceType
        // opens the gallery.
        if (!TextUtils.isEmpty(sourceType) && sourceType.contains(SOURCE_CAMERA) && !sourceType.contains(SOURCE_ALBUM)) {
            // 单独打开相机
            model = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
        } else {
            // 打开相册 or 相机、相册
            model = PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
        }

        // The gallery shows its camera entry only when both sources are requested or when no
        // source is given.
        boolean isShowCameraOption = sourceType.contains(SOURCE_CAMERA) && sourceType.contains(SOURCE_ALBUM);
        // count defaults to 1. isCrop matches any text containing "1", so both 1 and "1" turn
        // cropping on. The original-image switch is shown when sizeType is absent or mentions
        // original.
        model.imageEngine(ImageLoader.getEngine())
                .isUseCustomCamera(false)
                .maxSelectNum(params.optInt("count", 1))
                .isOriginalImageControl(TextUtils.isEmpty(sizeType) || sizeType.contains("original"))    //原图开关
                .isCamera(TextUtils.isEmpty(sourceType) || isShowCameraOption)
                .isEnableCrop(params.optString("isCrop").contains("1"))   //是否剪裁
                .freeStyleCropEnabled(true)    //是否显示可拖动裁剪框
                .setOutputCameraPath(FileCacheConfig.getImageCachePath(activity))  // 自定义相机输出目录
                .compressSavePath(FileCacheConfig.getImageCachePath(activity)) //压缩图片保存地址
                .isCompress(true)    //是否压缩
                .isAndroidQTransform(true)  //是否需要处理Android Q拷贝至应用沙盒的操作
                .videoMaxSecond(300)
                .setButtonFeatures(257) //设置拍照按钮类型 单拍还是单拍/录像
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        List<String> filePaths = new ArrayList<>();
                        // Path order per item: the cut path if cropped and not compressed, else
                        // the compressed path, else the Android Q sandbox copy, else the real
                        // path. If none of these exist, API 29 and above resolve a path from the
                        // content Uri; lower versions use the raw path.
                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia media = result.get(i);
                            // This is true exactly when the item was compressed; isCropped covers
                            // a crop with no compression.
                            boolean isCompress = media.isCompressed() || (media.isCut() && media.isCompressed());
                            boolean isCropped = media.isCut() && !media.isCompressed();
                            // 有裁剪就使用裁剪的图片
                            filePaths.add(isCropped ? media.getCutPath() : isCompress ? media.getCompressPath() :
                                    !TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() :
                                            Build.VERSION.SDK_INT >= 29 ? PictureFileUtils.getPath(activity, Uri.parse(media.getPath())) : media.getPath());
                        }
                        // Paths are delivered as one JSON array string, for example
                        // ["/cache/a.jpg"].
                        callback.onChosen(JsonUtils.toJson(filePaths));
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                        Logger2.error("chooseImage onCancel");
                    }
                });
    }

    public interface ImageChooseCallback {
        void onCancel();

        void onChosen(String result);
    }
}
