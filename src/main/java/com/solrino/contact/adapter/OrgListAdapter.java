/*
 * Binds organisation rows of several layouts in one list. Each Organization's item type picks one
 * of the layouts registered in the constructor, and convert fills in that layout. School and class
 * rows show the organisation name, and the teacher row shows a fixed string resource. Often-used
 * rows show a formatted name with an avatar, while the title row keeps its layout as inflated.
 */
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
        // These are the item types each Organization reports; convert switches on the same
        // values.
        addItemType(Organization.Type_School,
                R.layout.contact_list_item_org_school);
        addItemType(Organization.Type_Teacher,
                R.layout.contact_list_item_org_teacher);
        addItemType(Organization.Type_Class,
                R.layout.contact_list_item_org_class);
        addItemType(Organization.Type_Stable,
                R.layout.contact_list_item_often_user_title);
        addItemType(Organization.Type_Often_User,
                R.layout.contact_list_item_often_user);
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, Organization bean) {
        switch (vh.getItemViewType()){
            case Organization.Type_School: {
                // School and class rows both show the raw org name; only often-used rows pass it
                // through NameFormatter.
                vh.setText(R.id.tvName, bean.getOrgName());
            }
            break;
            case Organization.Type_Teacher: {
                // The teacher group label comes from resources and ignores the bean's own name.
                vh.setText(R.id.tvName,R.string.contact_teacher_group);
            }
            break;
            case Organization.Type_Class: {
                vh.setText(R.id.tvName,bean.getOrgName());
            }
            break;
            // Type_Stable (title row) has no case and binds nothing; only Type_Often_User formats
            // the name and loads an avatar keyed by org id.
            case Organization.Type_Often_User: {
                vh.setText(R.id.tvName, NameFormatter.format(bean.getOrgName()));
                AvatarLoader.loadAvatar(bean.getOrgId(), bean.getOrgName(), (ImageView) vh.getView(R.id.contact_imageview));
            }
            break;
        }
    }
}
