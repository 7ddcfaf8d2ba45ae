/*
 * Converts the screen size from pixels to density-independent pixels using the context's display
 * metrics.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class UIUtils {

    // 屏幕宽度（dp）
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels are divided by density: 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    // 屏幕高度（dp）
    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
