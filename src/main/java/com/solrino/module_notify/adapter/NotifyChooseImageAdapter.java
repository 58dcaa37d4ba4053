/*
 * Binds media picked for publishing to notify_item_choose_image rows. For each LocalMedia it
 * chooses which file path to show and hands the row the PublishViewModel and its adapter position.
 */
package com.solrino.module_notify.adapter;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.solrino.module_notify.R;
import com.solrino.module_notify.databinding.NotifyItemChooseImageBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public class NotifyChooseImageAdapter extends BaseQuickAdapter<LocalMedia, BaseDatabindingViewHolder<NotifyItemChooseImageBinding>> {

    public PublishViewModel publishViewModel;

    public NotifyChooseImageAdapter(PublishViewModel publishViewModel) {
        super(R.layout.notify_item_choose_image);
        this.publishViewModel = publishViewModel;
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<NotifyItemChooseImageBinding> viewHolder, LocalMedia item) {
        NotifyItemChooseImageBinding binding = viewHolder.getBinding();
        if (binding != null) {
            // 图片
            final boolean eqImg = item.isCompressed() || (item.isCut() && item.isCompressed());
            // Only media that was cut but not compressed uses the cut path.
            final boolean isCut = item.isCut() && !item.isCompressed();
            String path;
            if (isCut) {
                path = item.getCutPath();
            } else {
                if (eqImg) {
                    path = item.getCompressPath();
                } else {
                    // 都没有进行处理
                    // Android Q 特有Path
                    if (!TextUtils.isEmpty(item.getAndroidQToPath())) {
                        path = item.getAndroidQToPath();
                    } else {
                        // 获取真实路径
                        if (!TextUtils.isEmpty(item.getRealPath())) {
                            path = item.getRealPath();
                        } else {
                            // With neither an Android Q path nor a real path, API 29 and newer
                            // resolve the path string as a URI through PictureFileUtils.getPath
                            // using the adapter's context, and older versions use the path as it
                            // is.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                path = PictureFileUtils.getPath(mContext, Uri.parse(item.getPath()));
                            } else {
                                path = item.getPath();
                            }
                        }
                    }
                }
            }
            // Example: a cut-only image shows its cut path, and one both cut and compressed shows
            // its compress path.
            binding.setContent(path);
            binding.setViewModel(publishViewModel);
            // The position is read when the row is bound and handed over with the view model, so
            // the row can refer to its own index.
            binding.setPosition(viewHolder.getPosition());
            binding.executePendingBindings();
        }
    }
}
