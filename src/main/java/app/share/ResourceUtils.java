/*
 * Treats a null or empty id, or one fixed built-in id, as the default resource.
 */
package app.share;

import android.text.TextUtils;

public class ResourceUtils {

    public static boolean isDefaultResource(String resourceId) {
        return TextUtils.isEmpty(resourceId)
                || resourceId.equals("nrmsui_resourceapl_mobile");
    }

}
