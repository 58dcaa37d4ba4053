/*
 * Binds search results to a single row layout, showing each ContactUser's avatar keyed by username
 * and their real name after NameFormatter.
 */
package com.solrino.contact.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.core.common.image.AvatarLoader;
import app.util.NameFormatter;

import com.solrino.contact.R;
import com.solrino.contact.bean.ContactUser;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class SearchListAdapter extends BaseQuickAdapter<ContactUser, BaseViewHolder> {
    public SearchListAdapter(List<ContactUser> data) {
        super(R.layout.contact_item_search_result, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, ContactUser bean) {
        // Both the username and the real name are passed to AvatarLoader along with the target
        // image view.
        AvatarLoader.loadAvatar(bean.getUsername(), bean.getRealName(), (ImageView) vh.getView(R.id.igvHeadIcon));
        vh.setText(R.id.tvName, NameFormatter.format(bean.getRealName()));
    }
}
