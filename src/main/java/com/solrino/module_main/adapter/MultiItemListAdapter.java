/*
 * Binds Recomment rows with one layout per resource kind, chosen by the type that Recomment
 * derives from its format mark. The constructor maps each of the seven type constants to a layout,
 * plus 0 for unrecognised marks. convert then sets the texts and, for kinds with a picture, loads
 * imagePic with Glide into the ImageView that layout uses. Each branch reads view ids from its own
 * layout. A type added to Recomment needs a registration here, and without its own branch it falls
 * into the else case and gets only a title.
 */
package com.solrino.module_main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.Recomment;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class MultiItemListAdapter extends BaseMultiItemQuickAdapter<Recomment, BaseViewHolder> {
    public MultiItemListAdapter(List<Recomment> data) {
        super(data);
        addItemType(Recomment.Type_ACTIVITY, R.layout.main_list_item_activity);
        addItemType(Recomment.Type_SPECIAL, R.layout.main_list_item_special);
        addItemType(Recomment.Type_Docs, R.layout.main_list_item_doc);
        // Same value as Recomment.Type_Electric (4), read through its static getter; the matching
        // branch in convert compares against the same getter.
        addItemType(Recomment.getType_Electric(), R.layout.main_list_item_elec);
        addItemType(Recomment.Type_Mp4, R.layout.main_list_item_mp4);
        addItemType(Recomment.Type_JPG, R.layout.main_list_item_jpg);
        addItemType(Recomment.Type_PPT, R.layout.main_list_item_ppt);
        // Type 0 is what Recomment returns for any unknown format mark, and such rows reuse the
        // doc layout.
        addItemType(0, R.layout.main_list_item_doc);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Recomment item) {
        int itemType = helper.getItemViewType();
        if (itemType == Recomment.Type_ACTIVITY) {
            helper.setText(R.id.tvTitle, item.getRTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            // downNumber is a String, so "12" gives "12人参加"; activity and special rows use this
            // participation wording, and the other kinds use "人使用".
            helper.setText(R.id.tvPeopleNum,item.getDownNumber()+"人参加");

        }else if (itemType == Recomment.Type_SPECIAL){
            // Same fields as the activity row, but the title is prefixed with eight spaces.
            helper.setText(R.id.tvTitle, "        "+item.getRTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            helper.setText(R.id.tvPeopleNum,item.getDownNumber()+"人参加");

        }else if(itemType == Recomment.Type_Docs){
            helper.setText(R.id.tvTitle, item.getRTitle());
            helper.setText(R.id.tvTypeDes,item.getTypeTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            helper.setText(R.id.tvDes,item.getRDesc());
            helper.setText(R.id.tvUseNum,item.getDownNumber()+"人使用");
        }else if(itemType == Recomment.getType_Electric()){
            helper.setText(R.id.tvTitle, item.getRTitle());
            helper.setText(R.id.tvTypeDes,item.getTypeTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            helper.setText(R.id.tvUseNum,item.getDownNumber()+"人使用");
            // The electric and mp4 layouts both load the picture into igvPic.
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.igvPic));
        }else if(itemType == Recomment.Type_Mp4){
            helper.setText(R.id.tvTitle, item.getRTitle());
            helper.setText(R.id.tvTypeDes,item.getTypeTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            helper.setText(R.id.tvUseNum,item.getDownNumber()+"人使用");
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.igvPic));
        }else if(itemType == Recomment.Type_JPG){
            helper.setText(R.id.tvTitle, item.getRTitle());
            helper.setText(R.id.tvTypeDes,item.getTypeTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            helper.setText(R.id.tvUseNum,item.getDownNumber()+"人使用");
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.image1));
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.image1));
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.image1));
        }else if(itemType ==  Recomment.Type_PPT){
            helper.setText(R.id.tvTitle, item.getRTitle());
            helper.setText(R.id.tvTypeDes,item.getTypeTitle());
            helper.setText(R.id.tvTeacher,item.getRPublisher());
            helper.setText(R.id.tvTime,item.getRCreatedate());
            helper.setText(R.id.tvUseNum,item.getDownNumber()+"人使用");
            // The PPT layout names its picture view imgPic rather than igvPic.
            Glide.with(mContext).load(item.getImagePic()).into((ImageView) helper.getView(R.id.imgPic));
        }else{
            // Unknown kinds, bound with the doc layout, get only their title; the doc layout's
            // other texts are not set here.
            helper.setText(R.id.tvTitle, item.getRTitle());
        }

    }
}
