/*
 * Supplies static data-binding adapters that layouts reach through custom attributes. Image
 * loading goes to the shared image loader, and refresh and load-more gestures run callback
 * holders. Resource and visibility attributes are applied straight to the view. No adapter keeps
 * state; each acts only on the view it receives.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.callback.CallbackHolder;
import app.core.base.image.ImageLoader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 通用View DataBinding Adapter
 */

public class ViewBindingAdapters {
    public static final int DEFAULT_SIZE = 300;

    /**
     * Used when only imageUrl is bound: no placeholder, no circle crop, zero radius, an empty name
     * and the default size.
     */
    @BindingAdapter(value = {"imageUrl"}, requireAll = false)
    public static void loadImage(ImageView imageView, Object url) {
        loadImageWithOptions(imageView, url, null, false, 0, "", DEFAULT_SIZE);
    }

    /**
     * With requireAll false, any subset of these attributes selects this adapter, and unset ones
     * arrive as null, false or 0.
     */
    @BindingAdapter(value = {"imageUrl", "placeHolder", "isCircle", "radius", "name", "size"}, requireAll = false)
    public static void loadImageWithOptions(ImageView imageView, Object url, Drawable placeHolder, boolean isCircle, int radius, String name, int size) {
        ImageLoader.getInstance().loadImage(imageView.getContext(), imageView, name, url, placeHolder, isCircle, radius, size);
    }


    /**
     * Each call replaces both listeners; a null holder leaves its gesture wired but inert.
     */
    @BindingAdapter(value = {"onRefreshCommand", "onLoadMoreCommand"}, requireAll = false)
    public static void bindRefreshCommands(SmartRefreshLayout smartRefreshLayout, final CallbackHolder refreshCommand, final CallbackHolder loadMoreCommand){
        // refresh listener
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(refreshCommand != null){
                    refreshCommand.execute();
                }
            }
        });
        // load-more listener
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(loadMoreCommand != null){
                    loadMoreCommand.execute();
                }
            }
        });
    }

    @BindingAdapter("android:src")
    public static void setImageSrc(ImageView imageView, int imgResId) {
        // -1 means no image, so the view keeps its current drawable.
        if(imgResId != -1)
            imageView.setImageResource(imgResId);
    }


    @BindingAdapter(value = {"visible"}, requireAll = false)
    public static void setVisible(View view, boolean visible){
        // GONE rather than INVISIBLE, so a hidden view also frees its layout space.
        view.setVisibility(visible? View.VISIBLE : View.GONE);
    }
}
