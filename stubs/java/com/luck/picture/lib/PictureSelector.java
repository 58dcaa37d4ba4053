package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 2.x's PictureSelector (the 2.x library is not served; the served
 * 3.x has another API): the entry point that makes a {@link PictureSelectionModel}.
 */
public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Picks from the system's document picker. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode, false);
    }

    /** Takes a photo (or records a video) with the system camera app. */
    public PictureSelectionModel openCamera(int chooseMode) {
        return new PictureSelectionModel(mActivity, chooseMode, true);
    }

    /** For a preview: the theme of the preview window. */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity, PictureMimeType.ofImage(), false).themeStyle(themeStyleId);
    }

    /**
     * The media of a selection started with {@link PictureSelectionModel#forResult(int)}, read
     * from the result Intent the activity got back (empty when there is none).
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel pending = PictureSelectionModel.sPending;
        return pending == null ? new ArrayList<>() : pending.collect(data);
    }
}
