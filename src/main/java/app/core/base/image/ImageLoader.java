package app.core.base.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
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

    /**
     * Loads url (a string, uri, file or resource) into imageView: circle-cropped, or with corners
     * of radius dp, at size px when size is above 0. Until it loads, or where it fails, the view
     * shows placeHolder, or an avatar drawn from name's initials when a name is given.
     */
    public void loadImage(Context context, ImageView imageView, String name, Object url, Drawable placeHolder,
            boolean isCircle, int radius, int size) {
        Drawable fallback = placeHolder;
        if (fallback == null && !TextUtils.isEmpty(name)) {
            fallback = new BitmapDrawable(context.getResources(), AvatarUtil.createAvatar(context, name));
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url).placeholder(fallback).error(fallback);
        if (isCircle) {
            request = request.transform(new CircleCrop());
        } else if (radius > 0) {
            request = request.transform(new RoundedCorners((int) (radius * context.getResources().getDisplayMetrics().density)));
        }
        if (size > 0) {
            request = request.override(size);
        }
        request.into(imageView);
    }
}
