/*
 * Converts the current display size between pixels and dp, reading the context's DisplayMetrics
 * afresh on each call.
 */
package com.daldador.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and dp.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    /**
     * Divides by the density factor: 1080 px at density 3.0 gives 360 dp.
     */
    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
