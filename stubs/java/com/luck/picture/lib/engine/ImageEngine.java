package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector 2.x's ImageEngine (the 2.x library is not served): the app's image
 * loader, which the preview uses to show each picture.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
