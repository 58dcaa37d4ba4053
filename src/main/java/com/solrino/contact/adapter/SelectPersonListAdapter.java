/*
 * Binds the rows of the select-person list. Organisation rows get an expand arrow and a select
 * icon registered for child clicks. Contact rows get a decrypted name and an avatar. After the
 * row-specific part, every row gets a select icon that reflects its three-state check value, which
 * SelectPersonActivity changes through its view model.
 */
package com.solrino.contact.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.core.common.image.AvatarLoader;
import app.contact.chat.CipherUtil;
import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;
import app.storage.model.SortableEntry;

import com.solrino.contact.R;
import com.solrino.contact.bean.SelectItem;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import java.util.List;

/**
 * Type_Org rows are organisations (ProfileEntry), Type_Contact rows are people.
 */
public class SelectPersonListAdapter extends BaseMultiItemQuickAdapter<SelectItem, BaseViewHolder> {

    public SelectPersonListAdapter(List<SelectItem> data, Context context) {
        super(data);
        addItemType(SelectItem.Type_Org,
                R.layout.contact_list_item_org_select_person);
        addItemType(SelectItem.Type_Contact,
                R.layout.contact_list_item_student_select_person);
    }

    @Override
    public void convert(@NonNull BaseViewHolder vh, SelectItem bean) {
        switch (vh.getItemViewType()) {
            case SelectItem.Type_Org:
                vh.setText(R.id.tvName, ((ProfileEntry) bean.getT()).getName());
                // The arrow points down while the row is expanded and right while it is collapsed.
                if (bean.isExpanded()) {
                    vh.setImageResource(R.id.igvArrow, R.mipmap.icon_fill_down);
                } else {
                    vh.setImageResource(R.id.igvArrow, R.mipmap.icon_fill_right);
                }
                // Only org rows register the select icon for child clicks; contact rows do not, so
                // their icon raises no child click.
                vh.addOnClickListener(R.id.igvSelect);
                break;
            case SelectItem.Type_Contact:
                try {
                    //明文
                    String name="";
                    // Name is stored encrypted: from a NamedItem's label, otherwise from a
                    // SortableEntry's group. Failures are logged and the row's name and avatar
                    // are cleared.
                    if(bean.getT()instanceof NamedItem){
                        name = CipherUtil.decrypt(((NamedItem) bean.getT()).getLabel());
                    }else {
                        // Any payload that is neither NamedItem nor SortableEntry fails this cast
                        // and lands in the catch, which blanks the row.
                        name = CipherUtil.decrypt(((SortableEntry) bean.getT()).getGroup());
                    }
                    vh.setText(R.id.tvName, name);
                    if (bean.getT() instanceof NamedItem) {
                        AvatarLoader.loadAvatar(((NamedItem) bean.getT()).getKey(), ((NamedItem) bean.getT()).getLabel(), (ImageView) vh.getView(R.id.igvHeadIcon));
                    } else {
                        AvatarLoader.loadAvatar(((SortableEntry) bean.getT()).getKey(), ((SortableEntry) bean.getT()).getGroup(), (ImageView) vh.getView(R.id.igvHeadIcon));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing both views stops a recycled row from showing the previous contact's
                    // name and avatar.
                    vh.setText(R.id.tvName, "");
                    ((ImageView) vh.getView(R.id.igvHeadIcon)).setImageDrawable(null);
                }
                break;
        }

        // The values -1, 0 and 1 map to unselected, half-selected and selected; any other value
        // leaves the icon the row already had from its layout or from recycling.
        if(bean.getCheckState()==-1){
            vh.setImageResource(R.id.igvSelect,R.mipmap.icon_unselect);
        }else if(bean.getCheckState()==0){
            vh.setImageResource(R.id.igvSelect,R.mipmap.icon_half_select2);
        }else if(bean.getCheckState()==1){
            vh.setImageResource(R.id.igvSelect,R.mipmap.icon_selected);
        }



    }
}
