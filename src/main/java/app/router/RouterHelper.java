/*
 * Static wrappers over ARouter. Each one builds a route from a path, can add a Bundle, intent
 * flags or an empty transition, and then navigates from an Activity, from the application context,
 * or with a callback.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.valrivel.lib_base.base.BaseApplication;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由工具类，封装常用路由操作。
 */
public class RouterHelper {
    /**
     * Registers the generated route tables, then initialises ARouter, which every method below
     * uses. The context is the Application.
     */
    public static void init(Context context) {
        RouteRegistry.register();
        ARouter.init((Application) context);

    }

    /**
     * Returns whatever navigation() yields, untyped. Callers such as PushManager cast it to the view type
     * they expect.
     */
    public static Object getService(String path) {
        // Also used for plain navigation by navigateWithBundleOnly, which discards the returned
        // object.
        return ARouter.getInstance().build(path).navigation();
    }

    public static void navigate(Activity activity, String path, int requestCode) {
        // Routing through the Activity with a request code lets an Activity target return a result
        // to that Activity.
        ARouter.getInstance().build(path).navigation(activity, requestCode);

    }

    /**
     * 带参数的系列接口
     */
    public static void navigateWithBundle(Activity activity, String path, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(path)
                .with(bundle)
                .navigation(activity, requestCode);
    }

    public static void navigateWithFlags(String path, int intentFlags) {
        // navigation() without a context uses the context ARouter was initialised with, which init
        // sets to the Application.
        ARouter.getInstance().build(path)
                .withFlags(intentFlags)
                .navigation();
    }

    public static void navigateWithBundleOnly(String path, Bundle bundle) {
        if (bundle == null) {
            // With no bundle the route is opened without extras, in the same way as the else
            // branch minus with().
            getService(path);
        } else {
            ARouter.getInstance().build(path)
                    .with(bundle)
                    .navigation();
        }
    }

    public static void navigateWithBundleAndFlags(String path, Bundle bundle, int intentFlags) {
        if (bundle == null) {
            // With a null bundle only the intent flags are applied.
            navigateWithFlags(path, intentFlags);
        } else {
            ARouter.getInstance().build(path)
                    .with(bundle)
                    .withFlags(intentFlags)
                    .navigation();
        }
    }

    public static void navigateWithCallback(String path, NavigationCallback callback) {
        // Starts from the application instance rather than an Activity. The callback receives
        // ARouter's found, lost, arrival and interrupt events for this route.
        ARouter.getInstance().build(path).navigation(BaseApplication.getInstance(), callback);
    }

    public static void navigateWithoutAnimation(Activity activity, String path) {
        // Zero enter and exit animation resources give an Activity switch with no animation.
        ARouter.getInstance().build(path).withTransition(0, 0).navigation(activity);

    }
}
