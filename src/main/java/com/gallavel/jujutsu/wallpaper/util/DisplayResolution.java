/*
 * Both sizes are read afresh from the given context's display metrics on each call; nothing is
 * cached.
 */
package com.gallavel.jujutsu.wallpaper.util;

import android.content.Context;

/**
 * The screen's size in pixels.
 */
public class DisplayResolution {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
