package com.solrino.contact.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.core.common.image.AvatarLoader;
import app.util.NameFormatter;

import com.solrino.contact.R;
import com.solrino.contact.bean.Organization;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

public class OrgListAdapter extends BaseMultiItemQuickAdapter<Organization, BaseViewHolder> {

    public OrgListAdapter(List<Organization> data) {
        super(data);
        // These type numbers must match the item type each Organization reports; convert switches
        // on the same values.
        addItemType(1,
                R.layout.contact_list_item_org_school);
        addItemType(2,
                R.layout.contact_list_item_org_teacher);
        addItemType(3,
                R.layout.contact_list_item_org_class);
        addItemType(4,
                R.layout.contact_list_item_often_user_title);
        addItemType(5,
                R.layout.contact_list_item_often_user);
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, Organization bean) {
        switch (vh.getItemViewType()){
            case 1: {
                vh.setText(R.id.tvName, bean.getOrgName());
            }
            break;
            case 2: {
                // Teacher-group rows show a fixed label and ignore the org name.
                vh.setText(R.id.tvName,R.string.contact_teacher_group);
            }
            break;
            case 3: {
                vh.setText(R.id.tvName,bean.getOrgName());
            }
            break;
            // Type 4 (title row) has no case and binds nothing; only type 5 formats the name and
            // loads an avatar keyed by org id.
            case 5: {
                vh.setText(R.id.tvName, NameFormatter.format(bean.getOrgName()));
                AvatarLoader.loadAvatar(bean.getOrgId(), bean.getOrgName(), (ImageView) vh.getView(R.id.contact_imageview));
            }
            break;
        }
    }
}
