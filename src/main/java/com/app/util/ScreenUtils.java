package com.app.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen measures and unit conversions.
 */
public class ScreenUtils {

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
