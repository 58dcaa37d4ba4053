/*
 * Opens web pages through ARouter, first rewriting the app's custom link schemes into real URLs.
 * resolveUrl is the shared step: vcom-center links get the configured center server in place of
 * their host, vcom-area links get the value of the current Domain field named by their host, and
 * other strings pass through unchanged. Several open methods call it and treat an empty result as
 * no area chosen, showing a toast instead of navigating; openUrl also sends unknown schemes to
 * DeepLinkHandler.
 */
package app.config.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valrivel.lib_base.R;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.utils.Utils;

import app.util3.ToastUtils;
import app.push.util.Logger2;
import app.view.AreaView;

import java.lang.reflect.Field;

/**
 * Description : 路由Web跳转
 */
public class WebNavigator {

    public static volatile WebNavigator instance;

    public static WebNavigator getInstance() {
        if (instance == null) {
            synchronized (WebNavigator.class) {
                if (instance == null) {
                    instance = new WebNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty input comes back as it was given.
     */
    public String resolveUrl(String url) {
        String tempUrl = url;
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(tempUrl);
            if (url.startsWith("vcom-center://center_url")) {
                String centerUrl = AppConfig.getInstance().getConfig().getCenterServerUrl();
                try {
                    tempUrl = uri.getSchemeSpecificPart().replace(uri.getHost(), centerUrl).substring(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (tempUrl.startsWith("vcom-area://")) {
                // A null Domain makes the result an empty string, which callers read as no area
                // selected.
                Domain currentDomain = ((AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation()).getDomain();
                if (currentDomain == null) {
                    tempUrl = "";
                } else {
                    // 用与 host 同名的 Domain 字段值替换 host
                    Field[] fields = currentDomain.getClass().getDeclaredFields();
                    // Fields are found by reflection, so renaming a Domain field changes which
                    // vcom-area hosts resolve; when no field matches, the url comes back
                    // unchanged.
                    for (int i = 0; i < fields.length; i++) {
                        fields[i].setAccessible(true);
                        if (fields[i].getName().equals(uri.getHost())) {
                            try {
                                String host = (String) fields[i].get(currentDomain);
                                // A matching field holding null returns an empty string at once,
                                // skipping the remaining fields.
                                if (host == null) {
                                    Logger2.warn(uri.getHost() + "is null");
                                    return "";
                                }
                                tempUrl = uri.getSchemeSpecificPart().replace(uri.getHost(), host).substring(2);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        return tempUrl;
    }


    public void openWebPage(String url, boolean showHeader) {
        ARouter.getInstance().build("/Web/common").withString("url", url).withBoolean("showHeader", showHeader).navigation();
    }


    /**
     * Empty urls show the in-development hint; urls starting with http, https included, open as
     * given; vcom links are resolved first; anything else goes to DeepLinkHandler, and its boolean
     * result is ignored here.
     */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            showDevelopingHint(Utils.getApp());
            return;
        }
        if (url.startsWith("http")) {
            ARouter.getInstance().build("/Web/common").withString("url", url).navigation();
        } else {
            if (url.startsWith("vcom-area://") ||
                    url.startsWith("vcom-center://center_url")) {
                String tempUrl = WebNavigator.getInstance().resolveUrl(url);
                if (TextUtils.isEmpty(tempUrl)) {
                    ToastUtils.show("请先选择区域");
                    return;
                }
                ARouter.getInstance().build("/Web/common")
                        .withString("url", tempUrl)
                        .navigation();

            } else {
                DeepLinkHandler.getInstance().handleUri(Uri.parse(url));
            }
        }
    }


    public void showDevelopingHint(Context context) {
        ToastUtils.show(context.getString(R.string.hint_development));

    }

    public void openWebFullScreen(String url) {
        String tempUrl = WebNavigator.getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(tempUrl)) {
            ToastUtils.show("请先选择区域");
            return;
        }
        ARouter.getInstance().build("/Web/common")
                .withString("url", tempUrl)
                .withInt("screenMode", 1).navigation();

    }

    /**
     * Like openWebPage, this passes the url on without resolving it.
     */
    public void openH5Page(String url) {
        ARouter.getInstance().build("/Web/h5").withString("url", url)
                .withBoolean("showHeader", false)
                .navigation();
    }

    public void openNativeWeb(String url, String title) {
        String tempUrl = WebNavigator.getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(tempUrl)) {
            ToastUtils.show("请先选择区域");
            return;
        }
        ARouter.getInstance().build("/Web/native").withString("url", tempUrl)
                .withString("title", title).navigation();

    }

    public void openWebWithBundle(Bundle bundle) {
        ARouter.getInstance().build("/Web/common").with(bundle).navigation();
    }

    /**
     * Resolves the url and shows the header.
     */
    public void openWeb(String url) {
        openResolvedWebPage(url, true);
    }


    public void openWebWithTitle(String url, String title) {
        String tempUrl = WebNavigator.getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(tempUrl)) {
            ToastUtils.show("请先选择区域");
            return;
        }
        ARouter.getInstance().build("/Web/common").withString("url", tempUrl).withString("title", title).navigation();
    }

    public void openResolvedWebPage(String url, boolean showHeader) {
        String tempUrl = WebNavigator.getInstance().resolveUrl(url);
        if (TextUtils.isEmpty(tempUrl)) {
            ToastUtils.show("请先选择区域");
            return;
        }
        ARouter.getInstance().build("/Web/common").withString("url", tempUrl).withBoolean("showHeader", showHeader).navigation();
    }
}
