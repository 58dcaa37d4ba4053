package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;

/**
 * Stand-in for skin-support's SkinAppCompatDelegateImpl (the library is not served): hands each
 * activity one AppCompatDelegate from AppCompatDelegate.create and registers the activity with
 * SkinCompatManager so it hears of skin changes.
 */
public final class SkinAppCompatDelegateImpl {
    private static final Map<Activity, AppCompatDelegate> sDelegateMap = new WeakHashMap<>();

    private SkinAppCompatDelegateImpl() {
    }

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = sDelegateMap.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            sDelegateMap.put(activity, delegate);
            SkinCompatManager.getInstance().addActivity(activity);
        }
        return delegate;
    }
}
