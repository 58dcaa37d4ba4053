/*
 * Shows a dialog-styled screen that pressing back or touching outside does not close. It displays
 * the tip text passed in the intent extras. When the OK button is clicked, it asks the login
 * service found through ARouter to log out.
 */
package com.valrivel.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.app.R;

import app.view.UserView;

public class ForceExitActivity extends Activity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back keeps the screen up until OK is pressed; other keys keep their
            // default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);
        setFinishOnTouchOutside(false);
        showExitTip();
    }

    /**
     * Only btnOk reacts, and it logs out only when the login service resolves.
     */
    public void onClick(View view){
        if(R.id.btnOk == view.getId()){
            UserView userLogin = (UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation();
            if(userLogin != null){
                userLogin.logout(this);
            }
        }
    }

    private void showExitTip(){
        // With no extras, or a null or empty tip, the method returns early and tvTip keeps the
        // text from the layout.
        String content = "";
        if(getIntent().getExtras() != null){
            content = getIntent().getExtras().getString("tip");
        }
        if(TextUtils.isEmpty(content)){
            return;
        }
        TextView title = findViewById(R.id.tvTip);
        title.setText(content);
    }
}
