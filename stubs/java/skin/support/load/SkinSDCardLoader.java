package skin.support.load;

import android.content.Context;

/**
 * Stand-in for skin-support's SkinSDCardLoader (the library is not served): the base of a loader
 * that says where a skin package file lives and which strategy number it answers to.
 */
public abstract class SkinSDCardLoader {

    public abstract String getSkinPath(Context context, String skinName);

    public abstract int getType();
}
