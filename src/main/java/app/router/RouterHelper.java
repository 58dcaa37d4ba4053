package app.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.valrivel.lib_base.base.BaseApplication;

import d.c.a.a.c.c.c_2;

/**
 * 路由工具类，封装常用路由操作。
 */
public class RouterHelper {
    /**
     * Passes the context to k on the a_2.i() instance that every method below uses.
     */
    public static void init(Context context) {
        d.c.a.a.d.a_2.i().k(context);

    }

    /**
     * Returns whatever J yields, untyped. Callers such as PushManager cast it to the view type
     * they expect.
     */
    public static Object getService(String path) {
        return d.c.a.a.d.a_2.i().c(path).J();
    }

    public static void navigate(Activity activity, String path, int requestCode) {
        d.c.a.a.d.a_2.i().c(path).M(activity, requestCode);

    }

    /**
     * 带参数的系列接口
     */
    public static void navigateWithBundle(Activity activity, String path, Bundle bundle, int requestCode) {
        d.c.a.a.d.a_2.i().c(path)
                .S(bundle)
                .M(activity, requestCode);
    }

    public static void navigateWithFlags(String path, int intentFlags) {
        d.c.a.a.d.a_2.i().c(path)
                .e0(intentFlags)
                .J();
    }

    public static void navigateWithBundleOnly(String path, Bundle bundle) {
        if (bundle == null) {
            // A null bundle falls back to a plain getService call.
            getService(path);
        } else {
            d.c.a.a.d.a_2.i().c(path)
                    .S(bundle)
                    .J();
        }
    }

    public static void navigateWithBundleAndFlags(String path, Bundle bundle, int intentFlags) {
        if (bundle == null) {
            // With a null bundle the intent flags are not applied either.
            getService(path);
        } else {
            d.c.a.a.d.a_2.i().c(path)
                    .S(bundle)
                    .e0(intentFlags)
                    .J();
        }
    }

    public static void navigateWithCallback(String path, c_2 callback) {
        // Always uses the application instance as the context, never an Activity.
        d.c.a.a.d.a_2.i().c(path).L(BaseApplication.getInstance(), callback);
    }

    public static void navigateWithoutAnimation(Activity activity, String path) {
        d.c.a.a.d.a_2.i().c(path).v0(0, 0).K(activity);

    }
}
