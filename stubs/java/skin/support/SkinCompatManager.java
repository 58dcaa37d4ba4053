package skin.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import skin.support.app.SkinLayoutInflater;
import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

/**
 * Stand-in for skin-support's SkinCompatManager (the library is not served). No skin packages
 * exist: loadSkin records the skin name in SkinPreference and tells the skinned activities (and
 * their SkinCompatSupportable views) to apply it; restoreDefaultTheme clears it the same way.
 * withoutActivity hooks every activity's layout inflation: the added inflaters make a tag's view
 * first, then the activity's AppCompatDelegate as usual.
 */
public class SkinCompatManager {
    private static final SkinCompatManager sInstance = new SkinCompatManager();
    private final Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<>());
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private WeakReference<Activity> lastActivity;

    public static SkinCompatManager withoutActivity(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
                LayoutInflater inflater = activity.getLayoutInflater();
                if (inflater.getFactory() == null) {
                    inflater.setFactory2(new LayoutInflater.Factory2() {
                        @Override
                        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                            for (SkinLayoutInflater skinInflater : sInstance.inflaters) {
                                View view = skinInflater.createView(context, name, attrs);
                                if (view != null) {
                                    return view;
                                }
                            }
                            return activity instanceof AppCompatActivity
                                    ? ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs) : null;
                        }

                        @Override
                        public View onCreateView(String name, Context context, AttributeSet attrs) {
                            return onCreateView(null, name, context, attrs);
                        }
                    });
                }
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        return sInstance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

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
