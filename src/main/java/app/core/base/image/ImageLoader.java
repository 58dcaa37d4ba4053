package app.core.base.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.util.AvatarUtil;

/**
 * Loads images with Glide. Until the image arrives, and when it fails, the placeholder shows, or
 * with none a letter avatar of the name.
 */
public class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** A person's picture: circular, with the name's letter avatar until it arrives. */
    public static void load(Context context, String name, String url, ImageView imageView) {
        getInstance().loadImage(context, imageView, name, url, null, true, 0, 0);
    }

    /**
     * url may be anything Glide loads; radius rounds the corners when not circular; a positive
     * size loads the image at that size.
     */
    public void loadImage(Context context, ImageView imageView, String name, Object url, Drawable placeHolder, boolean isCircle, int radius, int size) {
        Drawable fallback = placeHolder;
        if (fallback == null && !TextUtils.isEmpty(name)) {
            fallback = new BitmapDrawable(context.getResources(), AvatarUtil.createAvatar(context, name));
        }
        RequestOptions options = new RequestOptions().placeholder(fallback).error(fallback);
        if (isCircle) {
            options = options.circleCrop();
        } else if (radius > 0) {
            options = options.transform(new RoundedCorners(radius));
        }
        if (size > 0) {
            options = options.override(size);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
