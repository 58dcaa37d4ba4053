/*
 * Scans a card code with the camera view, decodes the scanned text through RCodeDecoder and hands
 * it to the view model as the card number. The page closes once the view model reports a
 * successful bind. The base class hooks supply the layout and view model. hideLoading reads the
 * "type" extra into the view model, and setupObservers wires the bind-success and loading-dialog
 * observers. After each scan the camera is reopened one second later through the shared handler,
 * whose pending tasks onDestroy clears.
 */
package com.solrino.module_escard.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.ailiwean.core.view.CusScanView;
import com.solrino.module_escard.R;
import com.solrino.module_escard.databinding.EscardBindStudentCardBinding;
import com.solrino.module_escard.viewmodel.BindStudentCardViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.escard.rcode.RCodeDecoder;
import app.util3.JsonUtils;
import app.util3.ResourceUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.jetbrains.annotations.Nullable;

/**
 * 绑定学生卡页
 */
@Route(path = "/EsCard/BindStudentCardActivity")
public class BindStudentCardActivity extends BaseMvvmActivity<EscardBindStudentCardBinding, BindStudentCardViewModel> {

    public static final String TAG = BindStudentCardActivity.class.getSimpleName();

    /**
     * Starts as "1". readTypeExtra replaces it with the intent's "type" extra, which also falls
     * back to "1" when the key is absent.
     */
    public String type = "1";

    /**
     * Holds the delayed camera reopen posted after each scan. onDestroy removes its pending
     * callbacks so the reopen cannot run after the activity is gone.
     */
    private final Handler handler = new Handler();

    /**
     * 振动
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.escard_bind_student_card;
    }

    @Override
    public BindStudentCardViewModel createViewModel() {
        // Reuses an existing instance. The ViewModelProvider scope ties the model to this
        // activity, so it survives configuration changes.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(BindStudentCardViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void setupPage() {

    }

    @Override
    public void hideLoading() {
        // The extra must be read before the setValue below, or the view model would receive the
        // default "1" instead of the intent's value.
        readTypeExtra();

        binding.setViewModel(viewModel);

        viewModel.getHelpType().setValue(type);

    }

    @Override
    public void setupObservers() {
        super.setupObservers();

        viewModel.getBindSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                // Only a true value acts; false leaves the page open.
                if (aBoolean) {
                    // Posts on the "lb_key_bind_card" bus key, which ElectricStudentCardActivity
                    // observes to reload the user detail. The post is delayed by 100 and the page
                    // then finishes.
                    LiveBus.get("lb_key_bind_card", String.class).postDelay(JsonUtils.toJson("success"), 100);
                    finish();
                }
            }
        });


        viewModel.getUiChange().getShowLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadingDialog(ResourceUtils.getString(R.string.loading));
                } else {
                    hideLoadingDialog();
                }
            }
        });


    }


    private void readTypeExtra() {
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type", "1");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this).transparentStatusBar().init();

        // The status bar was made transparent above, so the title layout is pushed down by the
        // status bar height to keep it from sitting under the bar.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.titleLayout.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);
        binding.titleLayout.setLayoutParams(layoutParams);

        binding.scanView.synchLifeStart(this);
        binding.scanView.setResultCallBack(new CusScanView.ResultCallBack() {
            @Override
            public void onResult(@Nullable String result) {

                vibrate2();

                // Stores the decoded scan text, not the raw result, as the view model's card
                // number.
                viewModel.getCardNumber().setValue(RCodeDecoder.decodeRCode(getApplicationContext(), result));

                // Reopening the camera after 1000 milliseconds leaves a pause between consecutive
                // scans.
                int delayTime = 1000;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.scanView.openCamera(0);
                    }
                }, delayTime);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Pending callbacks are cleared before super so the posted openCamera never touches a
        // destroyed view.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }
}
