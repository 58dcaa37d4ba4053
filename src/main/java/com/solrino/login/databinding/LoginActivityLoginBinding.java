/*
 * Abstract binding for the login layout that keeps final references to its sixteen named views and
 * the bindable LoginViewModel. Every static inflate and bind call passes
 * R.layout.login_activity_login into ViewDataBinding. Resolving a bind goes through the data
 * binding mapper, where DataBinderMapperImpl checks the root tag and constructs
 * LoginActivityLoginBindingImpl. setViewModel is left abstract, so the concrete binding decides
 * how a new model reaches the views.
 */
package com.solrino.login.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrino.login.R;
import com.solrino.login.ui.view.AlterOpacityLayout;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.lib_keyboard.EditTextWithKeyBoard;

public abstract class LoginActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxAgreement;

  @NonNull
  public final ImageView imageViewClearAccount;

  @NonNull
  public final ImageView imageViewAppIcon;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final AlterOpacityLayout alterOpacityLayoutAccount;

  @NonNull
  public final AlterOpacityLayout alterOpacityLayoutScanRegister;

  @NonNull
  public final LinearLayout layoutSelectArea;

  @NonNull
  public final LinearLayout layoutWechatLogin;

  @NonNull
  public final EditTextWithKeyBoard editTextPassword;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final CheckBox checkBoxShowPassword;

  @NonNull
  public final TextView textViewAppName;

  @NonNull
  public final TextView textViewChangePhone;

  @NonNull
  public final TextView textViewPrivateContent;

  @NonNull
  public final TextView textViewSelectArea;

  @NonNull
  public final EditText editTextAccount;

  @Bindable
  public LoginViewModel viewModel;

  /**
   * View arguments arrive in the order the concrete binding passes them, and each is stored
   * unchanged in the field of the same name.
   */
  public LoginActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBoxAgreement, ImageView imageViewClearAccount,
      ImageView imageViewAppIcon, LinearLayout layoutRoot,
      AlterOpacityLayout alterOpacityLayoutAccount, AlterOpacityLayout alterOpacityLayoutScanRegister,
      LinearLayout layoutSelectArea, LinearLayout layoutWechatLogin,
      EditTextWithKeyBoard editTextPassword, Button buttonLogin, CheckBox checkBoxShowPassword,
      TextView textViewAppName, TextView textViewChangePhone, TextView textViewPrivateContent,
      TextView textViewSelectArea, EditText editTextAccount) {
    // Hands the component, root view and count of observed local fields to ViewDataBinding before
    // the views are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxAgreement = checkBoxAgreement;
    this.imageViewClearAccount = imageViewClearAccount;
    this.imageViewAppIcon = imageViewAppIcon;
    this.layoutRoot = layoutRoot;
    this.alterOpacityLayoutAccount = alterOpacityLayoutAccount;
    this.alterOpacityLayoutScanRegister = alterOpacityLayoutScanRegister;
    this.layoutSelectArea = layoutSelectArea;
    this.layoutWechatLogin = layoutWechatLogin;
    this.editTextPassword = editTextPassword;
    this.buttonLogin = buttonLogin;
    this.checkBoxShowPassword = checkBoxShowPassword;
    this.textViewAppName = textViewAppName;
    this.textViewChangePhone = textViewChangePhone;
    this.textViewPrivateContent = textViewPrivateContent;
    this.textViewSelectArea = textViewSelectArea;
    this.editTextAccount = editTextAccount;
  }

  /**
   * Accepts null, which leaves the binding with no model.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless one has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Deprecated overload that lets a caller supply its own binding component instead of the
    // default.
    return ViewDataBinding.<LoginActivityLoginBinding>inflateInternal(inflater, R.layout.login_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root view gets no layout params from a
    // container.
    return ViewDataBinding.<LoginActivityLoginBinding>inflateInternal(inflater, R.layout.login_activity_login, null, false, component);
  }

  public static LoginActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind looks up a binding for this layout id, so a view whose tag is not
    // "layout/login_activity_login_0" makes DataBinderMapperImpl throw.
    return (LoginActivityLoginBinding)bind(component, view, R.layout.login_activity_login);
  }
}
