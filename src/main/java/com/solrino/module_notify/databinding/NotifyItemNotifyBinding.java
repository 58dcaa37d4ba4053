/*
 * Declares the views and the three bindable variables of the notice list item, and leaves change
 * tracking to a subclass through abstract setters. The constructor receives views that the
 * subclass has already located and keeps them in final fields, and each getter returns whatever
 * value was last stored. The static inflate and bind methods obtain an instance through the data
 * binding library from the notify_item_notify layout, using either the default binding component
 * or one passed in.
 */
package com.solrino.module_notify.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.solrino.module_notify.R;

public abstract class NotifyItemNotifyBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Stored by the subclass's setData and read there for the sender's real name, username and send
   * time.
   */
  @Bindable
  public com.solrino.module_notify.bean.NotifyBean.DataBean mData;

  /**
   * Supplies the toggle text, badge, attachment, visibility flags and photo list, and receives the
   * toggle click in the subclass.
   */
  @Bindable
  public app.module.notify.presenter.NotifyPresenter mPresenter;

  /**
   * Passed together with the presenter's photo list to the recycler binding.
   */
  @Bindable
  public com.solrino.module_notify.adapter.NotifyListPhotosAdapter mPhotosAdapter;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clNotifyItem;

  @NonNull
  public final android.widget.ImageView ivNotifyAvatar;

  @NonNull
  public final android.widget.LinearLayout llNotifyDesc;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerPhotos;

  @NonNull
  public final com.valrivel.lib_widget.expandabletextview.ExpandableTextView tvNotifyContent;

  @NonNull
  public final android.widget.TextView tvNotifyReadCount;

  @NonNull
  public final android.widget.TextView tvNotifyName;

  @NonNull
  public final android.widget.TextView tvNotifyTime;

  /**
   * _localFieldCount goes straight to the base class; the views are stored as given, without null
   * checks.
   */
  public NotifyItemNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.ConstraintLayout clNotifyItem
      , android.widget.ImageView ivNotifyAvatar
      , android.widget.LinearLayout llNotifyDesc
      , androidx.recyclerview.widget.RecyclerView recyclerPhotos
      , com.valrivel.lib_widget.expandabletextview.ExpandableTextView tvNotifyContent
      , android.widget.TextView tvNotifyReadCount
      , android.widget.TextView tvNotifyName
      , android.widget.TextView tvNotifyTime
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNotifyItem = clNotifyItem;
    this.ivNotifyAvatar = ivNotifyAvatar;
    this.llNotifyDesc = llNotifyDesc;
    this.recyclerPhotos = recyclerPhotos;
    this.tvNotifyContent = tvNotifyContent;
    this.tvNotifyReadCount = tvNotifyReadCount;
    this.tvNotifyName = tvNotifyName;
    this.tvNotifyTime = tvNotifyTime;
  }

  @Nullable
  public com.solrino.module_notify.bean.NotifyBean.DataBean getData() {
    return mData;
  }
  /**
   * Implementations store the value before requesting a rebind, so the getter returns the new
   * value at once, even though the views change only on the next pass.
   */
  public abstract void setData(@Nullable com.solrino.module_notify.bean.NotifyBean.DataBean data);

  @Nullable
  public com.solrino.module_notify.adapter.NotifyListPhotosAdapter getPhotosAdapter() {
    return mPhotosAdapter;
  }
  public abstract void setPhotosAdapter(@Nullable com.solrino.module_notify.adapter.NotifyListPhotosAdapter photosAdapter);

  @Nullable
  public app.module.notify.presenter.NotifyPresenter getPresenter() {
    return mPresenter;
  }
  public abstract void setPresenter(@Nullable app.module.notify.presenter.NotifyPresenter presenter);

  //~ Static Methods -----------------------------------------------------------------------------

  @NonNull
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, so the view is not attached anywhere.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root is used only for layout parameters and the new view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil
        .getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.notify_item_notify and returns the binding created for it.
    return androidx.databinding.ViewDataBinding.<NotifyItemNotifyBinding>inflateInternal(inflater, R.layout.notify_item_notify, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NotifyItemNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<NotifyItemNotifyBinding>inflateInternal(inflater, R.layout.notify_item_notify, null, false, component);
  }

  public static NotifyItemNotifyBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotifyItemNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for the notify_item_notify layout id, and the cast relies
    // on the view coming from that layout.
    return (NotifyItemNotifyBinding)bind(component, view, R.layout.notify_item_notify);
  }
}
