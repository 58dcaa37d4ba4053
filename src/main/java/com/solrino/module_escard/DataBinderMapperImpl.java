package com.solrino.module_escard;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_escard.databinding.EscardActivityMainBinding;
import com.solrino.module_escard.databinding.EscardActivityParentMsgBinding;
import com.solrino.module_escard.databinding.EscardBindStudentCardBinding;
import com.solrino.module_escard.databinding.EscardListPageItemBinding;

/**
 * Maps the student card's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.escard_activity_main) {
            return new EscardActivityMainBinding(bindingComponent, view);
        } else if (layoutId == R.layout.escard_activity_parent_msg) {
            return new EscardActivityParentMsgBinding(bindingComponent, view);
        } else if (layoutId == R.layout.escard_bind_student_card) {
            return new EscardBindStudentCardBinding(bindingComponent, view);
        } else if (layoutId == R.layout.escard_list_page_item) {
            return new EscardListPageItemBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag == null ? "" : tag) {
            case "layout/escard_activity_main_0":
                return R.layout.escard_activity_main;
            case "layout/escard_activity_parent_msg_0":
                return R.layout.escard_activity_parent_msg;
            case "layout/escard_bind_student_card_0":
                return R.layout.escard_bind_student_card;
            case "layout/escard_list_page_item_0":
                return R.layout.escard_list_page_item;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
