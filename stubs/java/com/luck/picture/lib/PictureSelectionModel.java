package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's PictureSelectionModel (the 2.x library is not served; the
 * served 3.x has another API). Its own picker UI is not rebuilt: a selection starts the system
 * picker (ACTION_GET_CONTENT) or camera app (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE) for a
 * result, and turns what comes back into {@link LocalMedia}, compressing pictures and copying into
 * the app's storage as asked. With a listener the result comes through a headless fragment (cancel
 * goes to onCancel); with a request code it goes to the activity, which reads it with
 * {@link PictureSelector#obtainMultipleResult}. The preview is a full-screen pager dialog.
 * Options that only concern the library's own screens are accepted and have no effect.
 */
public class PictureSelectionModel {

    /** The selection whose picker was started last: obtainMultipleResult reads with its settings. */
    static PictureSelectionModel sPending;

    private static final int REQUEST_CODE = 0x5e1;
    private static final int SELECTION_SINGLE = 1;
    private static final int COMPRESS_MAX_SIDE = 1920;

    private final Activity mActivity;
    private final int mChooseMode;
    private final boolean mCamera;
    private int mThemeStyle;
    private ImageEngine mImageEngine;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = 2;
    private boolean mCompress;
    private int mMinimumCompressSize = 100;
    private String mCompressSavePath;
    private String mOutputCameraPath;
    private boolean mAndroidQTransform;
    private int mVideoMaxSecond;
    private boolean mShowOutTimeVideo;
    private int mRecordVideoSecond;
    private File mCameraFile;

    PictureSelectionModel(Activity activity, int chooseMode, boolean camera) {
        mActivity = activity;
        mChooseMode = chooseMode;
        mCamera = camera;
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        mThemeStyle = themeStyleId;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        mImageEngine = engine;
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return imageEngine(engine);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    /** 1 = single, 2 = multiple. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        mCompress = compress;
        return this;
    }

    /** KB: smaller pictures are left as they are. */
    public PictureSelectionModel minimumCompressSize(int size) {
        mMinimumCompressSize = size;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        mCompressSavePath = path;
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String path) {
        mOutputCameraPath = path;
        return this;
    }

    /** Android 10 on: copy each item into the app's storage (LocalMedia.getAndroidQToPath). */
    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        mAndroidQTransform = transform;
        return this;
    }

    /** With setShowOutTimeVideo(false), longer videos are left out of the result. */
    public PictureSelectionModel videoMaxSecond(int seconds) {
        mVideoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel setShowOutTimeVideo(boolean show) {
        mShowOutTimeVideo = show;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        mRecordVideoSecond = seconds;
        return this;
    }

    // The library's own picker, camera, cropper and preview screens are not rebuilt: these
    // options of theirs have nothing to act on here.

    public PictureSelectionModel isUseCustomCamera(boolean useCustomCamera) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalControl) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyle) {
        return this;
    }

    public PictureSelectionModel setButtonFeatures(int buttonFeatures) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean notDownload) {
        return this;
    }

    /** Starts the picker; the result goes to the activity's onActivityResult with this code. */
    public void forResult(int requestCode) {
        sPending = this;
        try {
            mActivity.startActivityForResult(buildIntent(), requestCode);
        } catch (ActivityNotFoundException e) {
            // No picker or camera app: nothing comes back, as after a cancel.
        }
    }

    /** Starts the picker; the chosen media (or the cancel) go to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        sPending = this;
        ResultFragment fragment = new ResultFragment();
        fragment.mModel = this;
        fragment.mListener = listener;
        mActivity.getFragmentManager().beginTransaction().add(fragment, "PictureSelector").commitAllowingStateLoss();
    }

    /** Shows the pictures full screen, one a page, from position; a tap closes it. */
    public void openExternalStringPreview(int position, final List<String> urls) {
        final Dialog dialog = new Dialog(mActivity,
                mThemeStyle != 0 ? mThemeStyle : android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ViewPager2 pager = new ViewPager2(mActivity);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
                ImageView imageView = (ImageView) holder.itemView;
                if (mImageEngine != null) {
                    mImageEngine.loadImage(imageView.getContext(), urls.get(pos), imageView);
                } else {
                    imageView.setImageURI(Uri.parse(urls.get(pos)));
                }
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(position, urls.size() - 1)), false);
        dialog.setContentView(pager);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    private Intent buildIntent() {
        boolean video = mChooseMode == PictureMimeType.ofVideo();
        if (mCamera) {
            return video ? videoCaptureIntent() : imageCaptureIntent();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(video ? "video/*" : mChooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode != SELECTION_SINGLE && mMaxSelectNum > 1);
        return intent;
    }

    private Intent videoCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (mRecordVideoSecond > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mRecordVideoSecond);
        }
        return intent;
    }

    /**
     * The photo goes to a file shared through the FileProvider "<package>.luckProvider" (the
     * manifest's provider, whose paths cover the selector's folders); where none covers the
     * folder, the camera app hands back its small preview bitmap instead, which is saved.
     */
    private Intent imageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraFile = null;
        File file = new File(outputDir(mOutputCameraPath), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".luckProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mCameraFile = file;
        } catch (IllegalArgumentException e) {
            // No provider for this folder: the preview bitmap is used.
        }
        return intent;
    }

    /** The result Intent of the picker or camera as LocalMedia, in the order given. */
    List<LocalMedia> collect(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        Bundle extras = data == null ? null : data.getExtras();
        if (mCameraFile != null && mCameraFile.length() > 0) {
            uris.add(Uri.fromFile(mCameraFile));
        } else if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (extras != null && extras.get("data") instanceof Bitmap) {
            File file = new File(outputDir(mOutputCameraPath), "IMG_" + System.currentTimeMillis() + ".jpg");
            if (writeJpeg((Bitmap) extras.get("data"), file)) {
                uris.add(Uri.fromFile(file));
            }
        }
        int max = mSelectionMode == SELECTION_SINGLE ? 1 : mMaxSelectNum;
        List<LocalMedia> result = new ArrayList<>();
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toMedia(uri);
            if (media != null) {
                result.add(media);
            }
        }
        return result;
    }

    private LocalMedia toMedia(Uri uri) {
        Context context = mActivity.getApplicationContext();
        boolean isFile = ContentResolver.SCHEME_FILE.equals(uri.getScheme());
        String mimeType = isFile
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                : context.getContentResolver().getType(uri);
        boolean video = mimeType != null ? mimeType.startsWith("video") : mChooseMode == PictureMimeType.ofVideo();
        LocalMedia media = new LocalMedia();
        media.setPath(isFile ? uri.getPath() : uri.toString());
        media.setRealPath(PictureFileUtils.getPath(context, uri));
        media.setSize(isFile ? new File(uri.getPath()).length() : querySize(context, uri));
        if (video) {
            media.setDuration(queryDuration(context, uri));
            if (!mShowOutTimeVideo && mVideoMaxSecond > 0 && media.getDuration() > mVideoMaxSecond * 1000L) {
                return null;
            }
        }
        if (mAndroidQTransform && isFile && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A file (the camera's photo) the app reads already: no copy is needed.
            media.setAndroidQToPath(uri.getPath());
        } else if (mAndroidQTransform && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            File copy = new File(outputDir(null), (video ? "VID_" : "IMG_") + System.currentTimeMillis()
                    + "." + (extension != null ? extension : video ? "mp4" : "jpg"));
            if (copy(context, uri, copy)) {
                media.setAndroidQToPath(copy.getAbsolutePath());
            }
        }
        if (mCompress && !video && (media.getSize() <= 0 || media.getSize() > mMinimumCompressSize * 1024L)) {
            File compressed = new File(outputDir(mCompressSavePath), "CMP_" + System.currentTimeMillis() + ".jpg");
            if (compress(context, uri, compressed)) {
                media.setCompressed(true);
                media.setCompressPath(compressed.getAbsolutePath());
            }
        }
        return media;
    }

    private File outputDir(String path) {
        if (path == null || path.isEmpty()) {
            return PictureFileUtils.getDefaultDir(mActivity);
        }
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    private static long querySize(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
            // Unknown size.
        }
        return 0;
    }

    private static long queryDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing left to free.
            }
        }
    }

    private static boolean copy(Context context, Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }

    /** Scales the picture down to at most 1920 px a side and writes it as a JPEG. */
    private static boolean compress(Context context, Uri uri, File target) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > COMPRESS_MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            return bitmap != null && writeJpeg(bitmap, target);
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File target) {
        try (OutputStream out = new FileOutputStream(target)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            target.delete();
            return false;
        }
    }

    /** Headless fragment that starts the picker and hands its result to the listener. */
    public static class ResultFragment extends Fragment {

        PictureSelectionModel mModel;
        OnResultCallbackListener<LocalMedia> mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mModel == null) {
                // Made again by the system after the process was lost: the listener is gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            try {
                startActivityForResult(mModel.buildIntent(), REQUEST_CODE);
            } catch (ActivityNotFoundException e) {
                deliver(Activity.RESULT_CANCELED, null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CODE) {
                deliver(resultCode, data);
            }
        }

        private void deliver(int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<LocalMedia> result = resultCode == Activity.RESULT_OK ? mModel.collect(data) : null;
            if (result == null || result.isEmpty()) {
                mListener.onCancel();
            } else {
                mListener.onResult(result);
            }
        }
    }
}
