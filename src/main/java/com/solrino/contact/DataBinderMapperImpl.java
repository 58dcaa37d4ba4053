package com.solrino.contact;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.contact.databinding.ActivityContactBindingImpl;
import com.solrino.contact.databinding.ContactActivityOrglistBindingImpl;
import com.solrino.contact.databinding.ContactActivitySearchBindingImpl;
import com.solrino.contact.databinding.ContactActivitySelectPersonBindingImpl;

/**
 * Maps the contact module's bound layouts (by their root tag) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if ("layout/activity_contact_0".equals(tag)) {
            return new ActivityContactBindingImpl(component, view);
        } else if ("layout/contact_activity_orglist_0".equals(tag)) {
            return new ContactActivityOrglistBindingImpl(component, view);
        } else if ("layout/contact_activity_search_0".equals(tag)) {
            return new ContactActivitySearchBindingImpl(component, view);
        } else if ("layout/contact_activity_select_person_0".equals(tag)) {
            return new ContactActivitySelectPersonBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_contact_0".equals(tag)) return R.layout.activity_contact;
        if ("layout/contact_activity_orglist_0".equals(tag)) return R.layout.contact_activity_orglist;
        if ("layout/contact_activity_search_0".equals(tag)) return R.layout.contact_activity_search;
        if ("layout/contact_activity_select_person_0".equals(tag)) return R.layout.contact_activity_select_person;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
