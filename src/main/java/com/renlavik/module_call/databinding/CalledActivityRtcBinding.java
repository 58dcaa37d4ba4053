/*
 * Binds the called_activity_rtc screen. It holds final references to the call-control rows and
 * buttons, the local, remote and main TXCloudVideoView surfaces, five text views and a bindable
 * CalledViewModel. The constructor only stores views that a concrete subclass has already mapped.
 * Every inflate and bind overload resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.called_activity_rtc. setViewModel is abstract and left to the subclass.
 */
package com.renlavik.module_call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.renlavik.module_call.R;
import com.renlavik.module_call.viewmodel.CalledViewModel;

/**
 * 被叫
 */
public abstract class CalledActivityRtcBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomBtn;

  @NonNull
  public final LinearLayout llAccept;

  @NonNull
  public final LinearLayout llCallInfo;

  @NonNull
  public final LinearLayout llMuteAudio;

  @NonNull
  public final LinearLayout llLogInfo;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final Button trtcBtnAccept;

  @NonNull
  public final Button trtcBtnHangup;

  @NonNull
  public final Button trtcBtnLogInfo;

  @NonNull
  public final Button trtcBtnMuteAudio;

  @NonNull
  public final Button trtcBtnMuteVideo;

  @NonNull
  public final Button trtcBtnSwitchCamera;

  /**
   * Holds the local view and the five remote views below, each a TXCloudVideoView from the Tencent
   * RTC SDK.
   */
  @NonNull
  public final LinearLayout llVideoGroup;

  @NonNull
  public final TXCloudVideoView videoLocal;

  @NonNull
  public final TXCloudVideoView videoRemote1;

  @NonNull
  public final TXCloudVideoView videoRemote2;

  @NonNull
  public final TXCloudVideoView videoRemote3;

  @NonNull
  public final TXCloudVideoView videoRemote4;

  @NonNull
  public final TXCloudVideoView videoRemote5;

  /**
   * A seventh TXCloudVideoView, held apart from the local and remote set.
   */
  @NonNull
  public final TXCloudVideoView trtcTcCloudViewMain;

  @NonNull
  public final TextView tvCallDuration;

  @NonNull
  public final TextView tvCallType;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvDurationTips;

  @NonNull
  public final TextView tvName;

  /**
   * Set by the concrete subclass through setViewModel. getViewModel returns it, or null before any
   * model is set.
   */
  @Bindable
  public CalledViewModel mViewModel;

  /**
   * Arguments must arrive in exactly this order, since many share a type and a swap would still
   * compile but bind the wrong view.
   */
  public CalledActivityRtcBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomBtn, LinearLayout llAccept, LinearLayout llCallInfo, LinearLayout llMuteAudio,
      LinearLayout llLogInfo, LinearLayout llControls, Button trtcBtnAccept, Button trtcBtnHangup,
      Button trtcBtnLogInfo, Button trtcBtnMuteAudio, Button trtcBtnMuteVideo, Button trtcBtnSwitchCamera,
      LinearLayout llVideoGroup, TXCloudVideoView videoLocal, TXCloudVideoView videoRemote1,
      TXCloudVideoView videoRemote2, TXCloudVideoView videoRemote3, TXCloudVideoView videoRemote4,
      TXCloudVideoView videoRemote5, TXCloudVideoView trtcTcCloudViewMain, TextView tvCallDuration,
      TextView tvCallType, TextView tvPackage, TextView tvDurationTips, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomBtn = llBottomBtn;
    this.llAccept = llAccept;
    this.llCallInfo = llCallInfo;
    this.llMuteAudio = llMuteAudio;
    this.llLogInfo = llLogInfo;
    this.llControls = llControls;
    this.trtcBtnAccept = trtcBtnAccept;
    this.trtcBtnHangup = trtcBtnHangup;
    this.trtcBtnLogInfo = trtcBtnLogInfo;
    this.trtcBtnMuteAudio = trtcBtnMuteAudio;
    this.trtcBtnMuteVideo = trtcBtnMuteVideo;
    this.trtcBtnSwitchCamera = trtcBtnSwitchCamera;
    this.llVideoGroup = llVideoGroup;
    this.videoLocal = videoLocal;
    this.videoRemote1 = videoRemote1;
    this.videoRemote2 = videoRemote2;
    this.videoRemote3 = videoRemote3;
    this.videoRemote4 = videoRemote4;
    this.videoRemote5 = videoRemote5;
    this.trtcTcCloudViewMain = trtcTcCloudViewMain;
    this.tvCallDuration = tvCallDuration;
    this.tvCallType = tvCallType;
    this.tvPackage = tvPackage;
    this.tvDurationTips = tvDurationTips;
    this.tvName = tvName;
  }

  public abstract void setViewModel(@Nullable CalledViewModel viewModel);

  @Nullable
  public CalledViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated root to the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, with R.layout.called_activity_rtc.
    return ViewDataBinding.<CalledActivityRtcBinding>inflateInternal(inflater, R.layout.called_activity_rtc, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CalledActivityRtcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CalledActivityRtcBinding>inflateInternal(inflater, R.layout.called_activity_rtc, null, false, component);
  }

  public static CalledActivityRtcBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. It must be the root of called_activity_rtc for the
    // cast in the overload below to succeed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalledActivityRtcBinding bind(@NonNull View view, @Nullable Object component) {
    return (CalledActivityRtcBinding)bind(component, view, R.layout.called_activity_rtc);
  }
}
