package com.solrino.module_main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.Recomment;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import d.e.a.c_2;

import java.util.List;

/**
 * The view type comes from Recomment.getItemType, which derives it from the format mark.
 */
public class MultiItemListAdapter extends BaseMultiItemQuickAdapter<Recomment, BaseViewHolder> {
    public MultiItemListAdapter(List<Recomment> data) {
        super(data);
        C0(Recomment.Type_ACTIVITY, R.layout.main_list_item_activity);
        C0(Recomment.Type_SPECIAL, R.layout.main_list_item_special);
        C0(Recomment.Type_Docs, R.layout.main_list_item_doc);
        // getType_Electric() returns Type_Electric (4), the same value the else-if chain below
        // compares against.
        C0(Recomment.getType_Electric(), R.layout.main_list_item_elec);
        C0(Recomment.Type_Mp4, R.layout.main_list_item_mp4);
        C0(Recomment.Type_JPG, R.layout.main_list_item_jpg);
        C0(Recomment.Type_PPT, R.layout.main_list_item_ppt);
        // 0 is what Recomment.getItemType returns for an unrecognised format mark. It shares the
        // doc layout but is bound by the final else.
        C0(0, R.layout.main_list_item_doc);
    }

    @Override
    public void v(@NonNull BaseViewHolder helper, Recomment item) {
        // Type values are distinct, so the order of these branches does not change which one runs.
        int itemType = helper.getItemViewType();
        if (itemType == Recomment.Type_ACTIVITY) {
            helper.M(R.id.tvTitle, item.getRTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            // downNumber is a String appended as is, e.g. "12" gives "12人参加". Activity and special
            // rows use 参加; resource rows use 使用.
            helper.M(R.id.tvPeopleNum,item.getDownNumber()+"人参加");

        }else if (itemType == Recomment.Type_SPECIAL){
            // Eight spaces go before the title, e.g. "Demo" becomes "        Demo".
            helper.M(R.id.tvTitle, "        "+item.getRTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            helper.M(R.id.tvPeopleNum,item.getDownNumber()+"人参加");

        }else if(itemType == Recomment.Type_Docs){
            helper.M(R.id.tvTitle, item.getRTitle());
            helper.M(R.id.tvTypeDes,item.getTypeTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            helper.M(R.id.tvDes,item.getRDesc());
            helper.M(R.id.tvUseNum,item.getDownNumber()+"人使用");
        }else if(itemType == Recomment.getType_Electric()){
            helper.M(R.id.tvTitle, item.getRTitle());
            helper.M(R.id.tvTypeDes,item.getTypeTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            helper.M(R.id.tvUseNum,item.getDownNumber()+"人使用");
            // Electric and Mp4 rows use igvPic, while PPT uses imgPic, so each id must match its
            // own layout.
            c_2.E(a).q(item.getImagePic()).l1((ImageView) helper.i(R.id.igvPic));
        }else if(itemType == Recomment.Type_Mp4){
            helper.M(R.id.tvTitle, item.getRTitle());
            helper.M(R.id.tvTypeDes,item.getTypeTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            helper.M(R.id.tvUseNum,item.getDownNumber()+"人使用");
            c_2.E(a).q(item.getImagePic()).l1((ImageView) helper.i(R.id.igvPic));
        }else if(itemType == Recomment.Type_JPG){
            helper.M(R.id.tvTitle, item.getRTitle());
            helper.M(R.id.tvTypeDes,item.getTypeTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            helper.M(R.id.tvUseNum,item.getDownNumber()+"人使用");
            c_2.E(a).q(item.getImagePic()).l1((ImageView) helper.i(R.id.image1));
            c_2.E(a).q(item.getImagePic()).l1((ImageView) helper.i(R.id.image1));
            c_2.E(a).q(item.getImagePic()).l1((ImageView) helper.i(R.id.image1));
        }else if(itemType ==  Recomment.Type_PPT){
            helper.M(R.id.tvTitle, item.getRTitle());
            helper.M(R.id.tvTypeDes,item.getTypeTitle());
            helper.M(R.id.tvTeacher,item.getRPublisher());
            helper.M(R.id.tvTime,item.getRCreatedate());
            helper.M(R.id.tvUseNum,item.getDownNumber()+"人使用");
            c_2.E(a).q(item.getImagePic()).l1((ImageView) helper.i(R.id.imgPic));
        }else{
            helper.M(R.id.tvTitle, item.getRTitle());
        }

    }
}
