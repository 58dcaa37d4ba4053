/*
 * Maps layout resources and their view tags to binding classes for the chat module. It handles
 * only activity_chat itself and lists four other mappers that cover the layouts of the libraries
 * it depends on. getDataBinder turns a layout id into a local index through layoutIdMap, then
 * checks the root view's tag before building ActivityChatBindingImpl.
 */
package com.solrino.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.chat.R;
import com.solrino.chat.databinding.ActivityChatBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {

  public static final int LAYOUT_ACTIVITYCHAT = 1;

  /**
   * SparseIntArray.get returns 0 for absent keys, so local indexes start at 1 and 0 means the
   * layout is not handled here.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_audio.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_base.DataBinderMapperImpl());
    result.add(new com.valrivel.lib_widget.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // An unknown layout gives 0 and falls through to null. A known layout whose tag is missing or
    // mismatched throws rather than returning a wrong binding.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here binds a multi-view root. After the tag check, the empty switch therefore
    // always ends in null.
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Only the tag "layout/activity_chat_0" resolves; a null tag or any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id returns null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
    }
  }
}
