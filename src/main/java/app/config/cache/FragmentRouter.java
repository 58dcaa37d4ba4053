/*
 * Builds a Fragment for an ARouter path, falling back to a bare Fragment when the path is empty or
 * routing throws HandlerException.
 */
package app.config.cache;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由结果转换类
 */
public class FragmentRouter {


    public static Fragment createFragment(String path, String url) {
        if (TextUtils.isEmpty(path)) return new Fragment();
        // Web fragments receive their url already passed through WebNavigator.resolveUrl, so vcom
        // links are rewritten before the fragment sees them.
        if (path.contains("/webFragment")) {
            return ((Fragment) (ARouter.getInstance().build(path)
                    .withString("url", WebNavigator.getInstance().resolveUrl(url))
                    .navigation()));

        }

        try {
            return ((Fragment) (ARouter.getInstance().build(path).navigation()));
        } catch (HandlerException exception) {
            return new Fragment();
        }

    }
}
