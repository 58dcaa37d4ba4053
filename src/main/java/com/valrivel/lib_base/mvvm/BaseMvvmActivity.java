package com.valrivel.lib_base.mvvm;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.valrivel.lib_base.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.receiver.RemindReceiverObserver;
import com.valrivel.lib_base.receiver.RemindService;

import app.activity.PageView;
import app.push.util.Logger2;
import app.util3.ServiceUtils;
import com.gyf.immersionbar.ImmersionBar;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

/**
 *description： Activity cơ bản của mô hình MVVM
 */
public abstract class BaseMvvmActivity<V extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseActivity implements PageView, SkinCompatSupportable {

    public V binding;
    public VM viewModel;
    public LoadingPopupView loadingPopup;
    public AnimationDrawable loadingAnimation;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract VM createViewModel();

    /**
     * Khởi tạo ViewModel
     */
    private void initViewModel() {
        // createViewModel may return null, and the result is then not registered as a lifecycle
        // observer. setupObservers, which onCreate always calls, reads viewModel, so subclasses
        // must return an instance.
        viewModel = createViewModel();
        if (viewModel != null) {
            getLifecycle().addObserver(viewModel);
        }
    }

    /**
     * Khởi tạo binding
     */
    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        // LiveData bound in the layout then updates only while this activity is active.
        binding.setLifecycleOwner(this);
    }

    /**
     * Thiết lập kiểu chữ thanh trạng thái theo giao diện hiện tại
     */
    private void initStatusBar() {
        //Lấy giá trị mặc định
        boolean defaultDarkStatus = getResources().getBoolean(R.bool.use_dark_status);
        int resId = SkinCompatResources.getInstance().getTargetResId(this, R.bool.use_dark_status);
        //Lấy giá trị cờ tối màu
        boolean useDarkStatus;
        //Giá trị mặc định nếu không có màu da tùy chỉnh nào được áp dụng
        if (resId == 0) {
            useDarkStatus = defaultDarkStatus;
        } else {
            useDarkStatus = SkinCompatResources.getInstance().getSkinResources().getBoolean(resId);
        }
        //Đặt thanh trạng thái dựa trên cờ tối màu.
        if (useDarkStatus) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        }
    }

    @Override
    public void initSystemBar() {
        initStatusBar();
    }

    @Override
    public void setupObservers() {
        // Bound to this activity's lifecycle, so any finish event from the ViewModel closes the
        // page.
        viewModel.getUiEvents().getFinishEvent().observe(this, value -> {
            finish();
        });
    }

    public void dismissLoadingPopup() {
        // Does nothing until showLoadingPopup has created the popup.
        if (loadingPopup != null) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            loadingPopup.dismiss();
        }
    }

    /**
     * Khởi động dịch vụ nhắc nhở
     */
    public void startRemindService() {
        // A failure to start the service is only logged, so onCreate still completes.
        try {
            ServiceUtils.startService(RemindService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //Chế độ đêm
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                Logger2.w("=======", "=====关闭夜间模式====");
                SkinCompatManager.getInstance().restoreDefaultTheme();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                Logger2.w("=======", "=====开启夜间模式====");
                SkinCompatManager.getInstance().loadSkin("night", 1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModel must exist before setupObservers, which subscribes to its finish event.
        initViewModel();
        initBinding();
        setupObservers();
        setupPage();
        hideLoading();
        //Lắng nghe phát sóng nhắc nhở
        RemindReceiverObserver remindReceiverObserver =
                new RemindReceiverObserver(this);
        // The observer receives this activity's lifecycle events for as long as the activity
        // lives.
        getLifecycle().addObserver(remindReceiverObserver);
        startRemindService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideLoadingPopup() {
        if (loadingPopup != null) {
            if (loadingAnimation != null) {
                loadingAnimation.stop();
            }
            loadingPopup.smartDismiss();
        }
    }

    @Override
    public void showLoadingPopup(String message) {
        // The popup is built once and then reused. Later calls only show it and restart the
        // animation.
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this)
                    .asLoading("", R.layout.widget_loading_popwindow);
            PopupInfo popupInfo = loadingPopup.popupInfo;
            if (popupInfo != null) {
                popupInfo.hasShadowBg = false;
            }
            ImageView view = (ImageView) loadingPopup.findViewById(R.id.iv_loading_image);
            if (view != null) {
                // The background of iv_loading_image must be an AnimationDrawable, or this cast
                // throws ClassCastException. A missing view leaves loadingAnimation null, and
                // every start and stop call checks for that.
                loadingAnimation = (AnimationDrawable) view.getBackground();
            }
        }
        loadingPopup.show();
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }
}
