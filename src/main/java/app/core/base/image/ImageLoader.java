package app.core.base.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

import app.util.AvatarUtil;

/**
 * The app's image loader (Glide): the picture picker's and preview's engine, the options the
 * list items load their pictures with, and the bound image views' loader.
 */
public class ImageLoader implements ImageEngine {
    public static final RequestOptions defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    private static final ImageLoader ENGINE = new ImageLoader();

    public static ImageEngine getEngine() {
        return ENGINE;
    }

    public static ImageLoader getInstance() {
        return ENGINE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(defaultOptions).into(imageView);
    }

    /** A person's picture: circular, with the name's letter avatar until it arrives. */
    public static void load(Context context, String name, String url, ImageView imageView) {
        getInstance().loadImage(context, imageView, name, url, null, true, 0, 0);
    }

    /**
     * url may be anything Glide loads; until it arrives, and when it fails, the placeholder shows,
     * or with none a letter avatar of the name. radius rounds the corners when not circular; a
     * positive size loads the image at that size.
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
