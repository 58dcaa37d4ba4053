/*
 * Defines the abstract binding for the item_call layout. It exposes three TextViews and a bindable
 * childData value of type ViewChildDataBean. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.item_call. The short forms
 * pass DataBindingUtil.getDefaultComponent(), and the data binding library supplies the concrete
 * subclass for that layout. Subclasses must implement setChildData. getChildData returns whatever
 * value that setter last stored.
 */
package com.renlavik.module_call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.renlavik.module_call.R;

public abstract class ItemCallBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCallingName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatus;

  /**
   * Written by the subclass's setChildData and returned by getChildData. It is null until a value
   * is set.
   */
  @Bindable
  public ViewChildDataBean mChildData;

  /**
   * _localFieldCount is the number of observed fields. ItemCallBindingImpl passes 0.
   */
  public ItemCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCallingName, TextView tvDate, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCallingName = tvCallingName;
    this.tvDate = tvDate;
    this.tvStatus = tvStatus;
  }

  public abstract void setChildData(@Nullable ViewChildDataBean childData);

  @Nullable
  public ViewChildDataBean getChildData() {
    return mChildData;
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates item_call under root. The root is used for layout parameters, and the new view is
    // attached to it only when attachToRoot is true.
    return ViewDataBinding.<ItemCallBinding>inflateInternal(inflater, R.layout.item_call, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemCallBinding>inflateInternal(inflater, R.layout.item_call, null, false, component);
  }

  @Deprecated
  public static ItemCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_call layout. The result is cast to this type.
    return (ItemCallBinding)bind(component, view, R.layout.item_call);
  }
}
