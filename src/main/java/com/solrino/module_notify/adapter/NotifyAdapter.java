/*
 * Renders notification rows, building a fresh NotifyPresenter and NotifyListPhotosAdapter from
 * each NotifyBean.DataBean item on every bind. Tapping a photo opens an external image preview
 * whose URL list comes from getAttachmentUrls, which parses the item's attachment JSON. The
 * content's expanded state is kept on the item itself, and the read-count color is resolved
 * through the skin library so it follows the active skin.
 */
package com.solrino.module_notify.adapter;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.solrino.module_notify.R;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.databinding.NotifyItemNotifyBinding;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_widget.expandabletextview.ExpandableTextView;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.core.base.image.ImageLoader;
import app.module.notify.presenter.NotifyPresenter;
import app.module.notify.util.FileTypeUtil;

import org.jetbrains.annotations.NotNull;

import skin.support.content.res.SkinCompatResources;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends BaseQuickAdapter<NotifyBean.DataBean, BaseDatabindingViewHolder<NotifyItemNotifyBinding>> {
    public NotifyActivity activity;


    public NotifyAdapter(NotifyActivity activity) {
        super(R.layout.notify_item_notify);
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<NotifyItemNotifyBinding> viewHolder, NotifyBean.DataBean item) {
        NotifyItemNotifyBinding binding = viewHolder.getBinding();
        if (binding != null) {
            NotifyPresenter presenter = new NotifyPresenter(item);
            binding.setPresenter(presenter);
            binding.setData(item);
            NotifyListPhotosAdapter photosAdapter = new NotifyListPhotosAdapter();
            // The clicked position becomes the preview's starting index in the URL list, which is
            // rebuilt from the item at click time.
            photosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PictureSelector.create(activity)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .isNotPreviewDownload(false)
                            .imageEngine(ImageLoader.getInstance())
                            .openExternalStringPreview(position, getAttachmentUrls(item));
                }
            });
            // Restores the expand state saved on the item, so a recycled row shows each record as
            // the user last left it.
            binding.tvNotifyContent.setTextWithState(item.getContent(), item.isExpand());
            binding.tvNotifyContent.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    // Saves the change on the item by flipping its flag, and the next bind passes
                    // that flag back to setTextWithState.
                    item.setExpand(!item.isExpand());
                }
            });
            // Registers a child click on the description area, which goes to whatever child click
            // listener the adapter's owner sets.
            viewHolder.addOnClickListener(R.id.ll_notify_desc);
            // presenter.getTextColorId chooses the color resource, and SkinCompatResources
            // resolves it against the current skin.
            binding.tvNotifyReadCount.setTextColor(SkinCompatResources.getColor(activity, presenter.getTextColorId()));
            binding.setPhotosAdapter(photosAdapter);
            binding.executePendingBindings();
        }
    }

    /**
     * Returns an empty list when the attachment string is null or empty. Otherwise it parses the
     * string as a JSON array of AttachmentBean and keeps only the entries that FileTypeUtil
     * reports as images, each as the base image URL plus its rcode. For example, one image with
     * rcode "a1" and one document give a single URL, base plus "a1". A parse error is swallowed,
     * and the URLs gathered before it are returned.
     */
    public List<String> getAttachmentUrls(NotifyBean.DataBean item) {
        Gson gson = new Gson();
        Type type = new TypeToken<List<AttachmentBean>>() {
        }.getType();
        List<String> urls = new ArrayList<>();
        if(TextUtils.isEmpty(item.getAttachment())){
            return urls;
        }
        try {
            List<AttachmentBean> result = gson.fromJson(item.getAttachment(), type);
            if (result != null && result.size() != 0) {
                for (int i = 0; i < result.size(); i++) {
                    if (FileTypeUtil.isImage(result.get(i).getFileType()))
                        urls.add(ImageUrlProvideConstant.getBaseImageUrl() + result.get(i).getRcode());
                }
            }
        } catch (Exception e) {
        }
        return urls;
    }

}
