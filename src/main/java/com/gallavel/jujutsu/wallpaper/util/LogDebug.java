/*
 * Logging helpers with empty bodies, so every v, i, d and e call, with its tag and content, does
 * nothing.
 */
package com.gallavel.jujutsu.wallpaper.util;

public class LogDebug {
	private static final String TAG = "Gallavel@";

	public static void v(String tag, String content) {
	}

    public static void i(String tag, String content) {
    }

    public static void d(String tag, String content) {
    }

    public static void e(String tag, String content) {
    }
}
