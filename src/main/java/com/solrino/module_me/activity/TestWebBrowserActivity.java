/*
 * Serves as a test screen where a URL typed into a text field is opened in several web views, and
 * other routes can be launched from buttons. onCreate fills the field from the URL saved in MMKV.
 * onClick saves the trimmed field text under URL_CACHE_KEY before each of its three URL-opening
 * branches, so the next launch shows the last URL tried.
 */
package com.solrino.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.solrino.module_me.R;
import com.valrivel.lib_base.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.config.cache.WebNavigator;
import app.router.RouterHelper;
import app.storage.MmkvHelper;

@Route(path = "/Me/TestWebBrowserActivity")
public class TestWebBrowserActivity extends BaseActivity {


    /**
     * The MMKV key under which onClick saves the last URL and onCreate reads it back.
     */
    public static final String URL_CACHE_KEY = "url_cache_key";
    public EditText urlEditText;

    /**
     * Dispatches on the clicked view's id. The two test buttons pass a route path to
     * RouterHelper.getService and ignore the result. The URL buttons all read the same field text
     * but open it in different ways.
     */
    public void onClick(View v) {
        if (R.id.btnGo == v.getId()) {
            String url = urlEditText.getText().toString().trim();
            MmkvHelper.putString(URL_CACHE_KEY, url);
            // Opens the "/Web/common" route with the URL, and passes selfCache false as an extra.
            ARouter.getInstance()
                   .build("/Web/common")
                   .withString("url", url)
                   .withBoolean("selfCache", false)
                   .navigation();
        } else if (R.id.btnTestSkin == v.getId()) {
            RouterHelper.getService("/Me/TestSkinActivity");
        } else if (R.id.btnH5Window == v.getId()) {
            String url = urlEditText.getText().toString().trim();
            MmkvHelper.putString(URL_CACHE_KEY, url);
            WebNavigator.getInstance().openH5Page(url);
        } else if (R.id.btnFullWindow == v.getId()) {
            String url = urlEditText.getText().toString().trim();
            MmkvHelper.putString(URL_CACHE_KEY, url);
            WebNavigator.getInstance().openWebFullScreen(url);
        } else if (R.id.btnTestHelp == v.getId()) {
            RouterHelper.getService("/Help/RepairToolsActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_web);

        initWindow(this);
        setWindowStyle(1);

        //测试浏览器

        urlEditText = (EditText) findViewById(R.id.etText);
        // The default is an empty string, so the field keeps its layout text when nothing has been
        // saved yet.
        String url = MmkvHelper.getString(URL_CACHE_KEY, "");
        if (!TextUtils.isEmpty(url)) {
            urlEditText.setText(url);
        }

        findViewById(R.id.image_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
