/*
 * Lets the user switch between the default skin and a skin named "night" with a radio group, using
 * the skin-support library. hideLoading finds the group, registers this activity as its listener,
 * and then checks the button that matches the skin name saved in SkinPreference. Because the
 * listener is attached before the restore, the restore's check call can trigger onCheckedChanged
 * and apply the saved skin again. onCheckedChanged applies each later choice: it restores the
 * default theme or loads "night".
 */
package com.solrino.module_me.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.solrino.module_me.R;
import com.solrino.module_me.databinding.ActivityTestSkinBinding;
import com.solrino.module_me.viewmodel.TestSkinActivityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;
import skin.support.utils.Slog;

@Route(path = "/Me/TestSkinActivity")
public class TestSkinActivity extends BaseMvvmActivity<ActivityTestSkinBinding, TestSkinActivityViewModel>
        implements RadioGroup.OnCheckedChangeListener{

    public RadioGroup radioGroup;
    @Override
    public int getLayoutId() {
        return R.layout.activity_test_skin;
    }

    @Override
    public TestSkinActivityViewModel createViewModel() {
        return null;
    }

    @Override
    public void hideLoading() {
        // The listener must be attached before restoreSkinSelection, because that method calls
        // radioGroup.check and needs radioGroup to be set.
        radioGroup = findViewById(R.id.rg_skin);
        radioGroup.setOnCheckedChangeListener(this);

        restoreSkinSelection();
        initWindow(this);
        titleText.setText("主题更换");
    }

    /**
     * 恢复皮肤状态记录
     */
    private void restoreSkinSelection() {
        // An empty or null saved name, and any name other than "night", leaves the default button
        // checked. For example, "night" checks rb_skin_black and "summer" checks rb_skin_default.
        String curSkinState = SkinPreference.getInstance().getSkinName();
        int checkId = R.id.rb_skin_default;
        if (!TextUtils.isEmpty(curSkinState)) {
            switch (curSkinState) {
                case "night":
                    checkId = R.id.rb_skin_black;
                    break;
                default:
                    checkId = R.id.rb_skin_default;
            }
        }
        radioGroup.check(checkId);
    }

    /**
     * 是否为夜间模式
     */
    public static boolean isNightMode(Context contextWrapper) {
        // Masking uiMode keeps only the night bits. UI_MODE_NIGHT_UNDEFINED falls to the default
        // branch, so only an explicit UI_MODE_NIGHT_YES returns true.
        int currentNightMode = contextWrapper.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                return true;
            default:
                return false;
        }

    }
    @Override
    public void setupPage() {

    }

    @Override
    public void setupObservers() {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        Slog.i("MineFragment", "checkId: " + checkId);
        // Any checked id other than rb_skin_default loads the "night" skin with strategy 1 of
        // SkinCompatManager.
        if (checkId == R.id.rb_skin_default) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin("night", 1);
        }
    }
}
