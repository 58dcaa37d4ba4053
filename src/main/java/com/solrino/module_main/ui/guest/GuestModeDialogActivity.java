/*
 * Shows a dialog-style screen that asks the view model for the guest audit state on start and
 * closes after either button is tapped. Before closing, it either sends an audit reminder or opens
 * the join-class page. The view model is created lazily and bound to the layout in onCreate.
 * onClick reads the audit state that the view model holds.
 */
package com.solrino.module_main.ui.guest;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solrino.module_main.R;
import com.solrino.module_main.databinding.MainGuestModeDialogBinding;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @Desc 试用模式弹窗页面
 */
@Route(path = "/Main/GuestModeDialogActivity")
public class GuestModeDialogActivity extends BaseMvvmActivity<MainGuestModeDialogBinding, GuestModeViewModel> {

    @Override
    public int getLayoutId() {
        return R.layout.main_guest_mode_dialog;
    }

    @Override
    public void initListener() {

    }

    @Override
    public GuestModeViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(GuestModeViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void initData() {
        createViewModel().requestAuditStatus();
    }

    public void onClick(View view){
        // State 1 means under review. There, OK sends a reminder and cancel opens join-class. In
        // any other state, OK opens join-class and cancel only closes.
        int auditState = createViewModel().getAuditState().getValue();
            if(R.id.ll_ok_button == view.getId()){
                if(auditState == 1){
                    createViewModel().sendRemind();
                }else {
                    createViewModel().joinClass();
                }
            }else if(R.id.ll_cancel_button == view.getId()){
                if(auditState == 1){
                    createViewModel().joinClass();
                }
            }

        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Outside touches are ignored, and the back key is swallowed below. The screen is left
        // only through its buttons.
        setFinishOnTouchOutside(false);

        binding.setViewModel(viewModel);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
