package skin.support.content.res;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import skin.support.SkinCompatManager;

/**
 * Stand-in for skin-support's SkinCompatResources (the library is not served). No skin packages
 * exist, so every resource resolves to the app's own, read through the context.
 */
public class SkinCompatResources {
    private static final SkinCompatResources sInstance = new SkinCompatResources();

    public static SkinCompatResources getInstance() {
        return sInstance;
    }

    /** The id to read from getSkinResources(): the app's own resource. */
    public int getTargetResId(Context context, int resId) {
        return resId;
    }

    public Resources getSkinResources() {
        return SkinCompatManager.getInstance().getContext().getResources();
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
