package skin.support;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

/**
 * Stand-in for skin-support's SkinCompatManager (the library is not served). No skin packages
 * exist: loadSkin records the skin name in SkinPreference and tells the skinned activities (and
 * their SkinCompatSupportable views) to apply it; restoreDefaultTheme clears it the same way.
 */
public class SkinCompatManager {
    private static final SkinCompatManager sInstance = new SkinCompatManager();
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());
    private WeakReference<Activity> lastActivity;

    public static SkinCompatManager getInstance() {
        return sInstance;
    }

    /** The application of the latest skinned activity, once that activity has a base context. */
    public Context getContext() {
        Activity activity = lastActivity == null ? null : lastActivity.get();
        return activity == null || activity.getBaseContext() == null ? null : activity.getApplicationContext();
    }

    /**
     * Called for each activity whose delegate comes from SkinAppCompatDelegateImpl; that happens
     * before the activity has a base context.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
        lastActivity = new WeakReference<>(activity);
    }

    public void loadSkin(String skinName, int strategy) {
        SkinPreference.getInstance().setSkin(skinName, strategy);
        notifyUpdateSkin();
    }

    public void restoreDefaultTheme() {
        loadSkin("", -1);
    }

    private void notifyUpdateSkin() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) activity).applySkin();
            }
            applySkin(activity.getWindow().getDecorView());
        }
    }

    private static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }
}
