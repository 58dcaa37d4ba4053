package app.core.base.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The app's image loader (Glide): the picture picker's and preview's engine, and the options the
 * list items load their pictures with.
 */
public class ImageLoader implements ImageEngine {
    public static final RequestOptions defaultOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    private static final ImageLoader ENGINE = new ImageLoader();

    public static ImageEngine getEngine() {
        return ENGINE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(defaultOptions).into(imageView);
    }
}
