package com.gallavel.jujutsu.wallpaper.protect;

/**
 * Decoding of the stored photo paths. The database shipped here holds the app's own plain
 * sample paths, so decrypt hands its input back unchanged.
 */
public class Protector {

    public static String decrypt(String value) {
        return value;
    }
}
