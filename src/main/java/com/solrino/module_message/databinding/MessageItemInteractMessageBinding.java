/*
 * Abstract data binding base for one message row. It exposes the row's arrow, extension area,
 * title, content and send time views as final fields, and holds the bound MessageEntity. Each
 * static factory either inflates the row layout or binds an existing view through ViewDataBinding
 * internals. The concrete subclass supplies setItem and the binding logic.
 */
package com.solrino.module_message.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_message.R;
import com.valrivel.lib_db.entity.MessageEntity;

public abstract class MessageItemInteractMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivInteractArrow;

  @NonNull
  public final LinearLayout llMessageCenterExt;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView sendAt;

  /**
   * Written by the subclass's setItem and returned as-is by getItem. It stays null until an item
   * is set.
   */
  @Bindable
  public MessageEntity mItem;

  /**
   * The views arrive already resolved by the subclass from its binding slots. The local field
   * count says how many observable fields the binding tracks.
   */
  public MessageItemInteractMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivInteractArrow, LinearLayout llMessageCenterExt,
      TextView title, TextView content, TextView sendAt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivInteractArrow = ivInteractArrow;
    this.llMessageCenterExt = llMessageCenterExt;
    this.title = title;
    this.content = content;
    this.sendAt = sendAt;
  }

  /**
   * Implementations store the item and schedule a rebind rather than updating the views right
   * away.
   */
  public abstract void setItem(@Nullable MessageEntity item);

  @Nullable
  public MessageEntity getItem() {
    return mItem;
  }

  /**
   * The overloads without a component argument use DataBindingUtil's default component.
   */
  @NonNull
  public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent is used only to build layout params, as LayoutInflater
    // does, and the row is not added to it.
    return ViewDataBinding.<MessageItemInteractMessageBinding>inflateInternal(inflater, R.layout.message_item_interact_message, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MessageItemInteractMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row's root layout params from the layout file are not
    // applied.
    return ViewDataBinding.<MessageItemInteractMessageBinding>inflateInternal(inflater, R.layout.message_item_interact_message, null, false, component);
  }

  public static MessageItemInteractMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageItemInteractMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated row view to this layout id and casts the result to this type.
    return (MessageItemInteractMessageBinding)bind(component, view, R.layout.message_item_interact_message);
  }
}
