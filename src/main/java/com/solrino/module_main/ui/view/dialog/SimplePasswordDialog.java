/*
 * Centered popup with two buttons whose roles depend on loginOnCancel. The OK button always closes
 * the popup and opens a web page through WebNavigator. The cancel button either only closes it, or
 * closes it and then logs the user out through a login service looked up with ARouter. The flag is
 * fixed at construction and read in onCreate to pick the cancel button's label and action.
 */
package com.solrino.module_main.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.module_main.R;
import com.valrivel.lib_base.base.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import app.config.cache.WebNavigator;
import app.view.UserView;

import org.jetbrains.annotations.NotNull;

/**
 *  安全提示弹窗
 **/

public class SimplePasswordDialog extends CenterPopupView {

    public boolean loginOnCancel;
    public SimplePasswordDialog(@NonNull @NotNull Context context, boolean loginOnCancel) {
        super(context);
        this.loginOnCancel = loginOnCancel;
    }

    public void navigateToLogin() {
        // The service is resolved by its route path and cast to UserView; if the route yields
        // nothing, logout is skipped.
        UserView userView = (UserView) ARouter.getInstance()
                .build("/router_module_login/service_login")
                .navigation();
        if (userView != null) {
            userView.logout(BaseApplication.getInstance());
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.main_home_dialog_simple_password;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView btnCancel = (TextView) findViewById(R.id.btnCancel);
        TextView btnOk = (TextView) findViewById(R.id.btnOk);
        // Without loginOnCancel, the cancel button reads as continue and only dismisses; with it,
        // the button reads as cancel and the dismiss is followed by logout.
        if (!loginOnCancel){
            btnCancel.setText(getResources().getString(R.string.main_simple_password_tip_continue));
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            btnCancel.setText(getResources().getString(R.string.main_simple_password_tip_cancel));
            btnCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    navigateToLogin();
                }
            });
        }
        // The OK action is the same in both modes: dismiss first, then open the page.
        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                WebNavigator.getInstance().openWeb("vcom-area://portal_url/ucsui/usercentermobile/changePafterL");
            }
        });
    }
}
