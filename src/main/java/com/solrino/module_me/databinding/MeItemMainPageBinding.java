/*
 * Declares the binding for the me_item_main_page row layout. It holds eight views and two bindable
 * variables, an item view model and child data, whose setters are left abstract for a concrete
 * subclass. The static inflate and bind methods create an instance from the layout resource or
 * attach one to an existing view. The shorter overloads fill in DataBindingUtil's default
 * component.
 */
package com.solrino.module_me.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.MePageItemViewModel;
import com.valrivel.lib_base.bean.ViewChildDataBean;

public abstract class MeItemMainPageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView ivMeItemRight;

  @NonNull
  public final TextView tvMeItemNum;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Read through getViewModel. No code here assigns it; the setter is abstract.
   */
  @Bindable
  public MePageItemViewModel mViewModel;

  @Bindable
  public ViewChildDataBean mChildData;

  /**
   * Views arrive in parameter order, which differs from field order, so a subclass must pass
   * ivMeItemRight second and divider third. _localFieldCount goes straight to the superclass.
   */
  public MeItemMainPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemIcon, ImageView ivMeItemRight, View divider, View dividerLine,
      RelativeLayout itemLayout, TextView titleText, TextView tvMeItemNum, TextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIcon = itemIcon;
    this.ivMeItemRight = ivMeItemRight;
    this.divider = divider;
    this.dividerLine = dividerLine;
    this.itemLayout = itemLayout;
    this.titleText = titleText;
    this.tvMeItemNum = tvMeItemNum;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable MePageItemViewModel viewModel);

  @Nullable
  public MePageItemViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setChildData(@Nullable ViewChildDataBean childData);

  @Nullable
  public ViewChildDataBean getChildData() {
    return mChildData;
  }

  @NonNull
  public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take the binding component as a plain Object. The non-deprecated
    // ones call them with the default component.
    return (MeItemMainPageBinding)ViewDataBinding.<MeItemMainPageBinding>inflateInternal(inflater, R.layout.me_item_main_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MeItemMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a row that is not attached to any parent; the
    // caller adds it to a container later.
    return (MeItemMainPageBinding)ViewDataBinding.<MeItemMainPageBinding>inflateInternal(inflater, R.layout.me_item_main_page, null, false, component);
  }

  public static MeItemMainPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MeItemMainPageBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view that was already inflated. The layout id is passed so the
    // view is matched against me_item_main_page.
    return (MeItemMainPageBinding)bind(component, view, R.layout.me_item_main_page);
  }
}
