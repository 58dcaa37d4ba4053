/*
 * Turns a layout resource id plus the tag on its root view into the generated binding object for
 * one of two layouts: the login screen and the area-selection screen. INTERNAL_LAYOUT_ID_LOOKUP
 * first maps the resource id to a local constant, 1 or 2. getDataBinder then checks the root
 * view's tag before constructing the matching binding class. getLayoutId runs the other way, from
 * a tag string to a resource id. convertBrIdToString names the bindable variable ids, and
 * collectDependencies lists the mappers of the other modules whose layouts are bound alongside
 * these.
 */
package com.solrino.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.login.databinding.LoginActivityLoginBindingImpl;
import com.solrino.area.databinding.AreaActivitySelectAreaBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_LOGINACTIVITYLOGIN = 1;

  public static final int LAYOUT_LOGINACTIVITYSELECTAREA = 2;

  /**
   * Keys are R.layout ids and values are the local constants 1 and 2; SparseIntArray.get returns 0
   * for an absent key, which is why callers test for a value above 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_login, LAYOUT_LOGINACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.area_activity_select_area, LAYOUT_LOGINACTIVITYSELECTAREA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.login_activity_login yields 1 and picks the login case; an id from any
    // other layout yields 0, skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag must equal the layout's "layout/<name>_0" string, so a view inflated from
      // some other layout is rejected with an exception rather than wrapped in the wrong binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINACTIVITYLOGIN: {
          if ("layout/login_activity_login_0".equals(tag)) {
            return new LoginActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for login_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINACTIVITYSELECTAREA: {
          if ("layout/area_activity_select_area_0".equals(tag)) {
            return new AreaActivitySelectAreaBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for area_activity_select_area is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    // A null or empty array returns null before the lookup, so view[0] below is always present.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and for every layout id this variant ends by
      // returning null.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; "layout/login_activity_login_0" gives
    // R.layout.login_activity_login.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    result.add(new com.renlavik.module_call.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps bindable variable ids to their names: 0 is "_all", 1 is "data" and 2 is "vm".
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holds the inverse of the tag check in getDataBinder, with the same two tag strings keyed to
   * their resource ids.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/login_activity_login_0", R.layout.login_activity_login);
      sKeys.put("layout/area_activity_select_area_0", R.layout.area_activity_select_area);
    }
  }
}
