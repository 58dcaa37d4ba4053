/*
 * Presents one item of the me page from a ViewChildDataBean, deciding from its id whether the item
 * needs a selection and which hint it shows.
 */
package com.solrino.module_me.viewmodel;

import android.app.Application;

import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;

public class MePageItemViewModel extends BaseViewModel {

    public ViewChildDataBean item;

    public MePageItemViewModel(Application application, ViewChildDataBean item) {
        super(application);
        this.item = item;
    }

    public String getHintText() {
        // Ids "1", "2" and "3" each give a hint (id "3" gives "99"), and any other id gives an
        // empty string. A null id throws, because equals is called on it.
        String id = item.getId();
        if (id.equals("1")) {
            return "请选择学校";
        } else if (id.equals("2")) {
            return "请选择班级";
        } else if (id.equals("3")) {
            return "99";
        } else {
            return "";
        }
    }

    public boolean needsSelection() {
        String id = item.getId();
        return id.equals("1") || id.equals("2") || id.equals("3");
    }
}
