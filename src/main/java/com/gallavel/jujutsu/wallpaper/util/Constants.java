/*
 * Shared string and number constants: database and config names, photo file names,
 * SharedPreferences keys, Intent extra keys, like-state values, the parallax trial limit and a
 * default album list.
 */
package com.gallavel.jujutsu.wallpaper.util;

public class Constants {

    public static final String DB_NAME = "jujutsu.db";

    /**
     * Ends with a slash so DB_NAME can be appended directly to form the full database path.
     */
    public static final String DB_PATH = "/data/data/com.gallavel.jujutsu.wallpaper/databases/";

    public static final String CONFIG_NAME = "jujutsu";

    public static final String TOPIC = "jujutsu";

    public static final String FORMAT_DATE = "yyyy-MM-dd";

    /**
     * Fixed name, so each copyTempPhoto call in CopyFileAsynctask replaces the previous temp photo
     * in the files directory.
     */
    public static final String PHOTO_TEMP = "photo_temp.jpg";

    public static final String PHOTO_SAVE_DIR = "Jujutsu-Wallpaper";

    /**
     * The cropped photo that LiveWallpaperService draws, inside the app's files directory.
     */
    public static final String PHOTO_PARALLAX = "photo_parallax.jpg";

    public static final String PREF_START_INDEX = "start_index";
    public static final String PREF_FIRST_TIME = "first_time";
    public static final String PREF_UPDATE_APP_NOTI = "update_app_noti";
    public static final String PREF_NEVER_SHOW_RATE_APP = "never_show_rate_app";

    public static final String PREF_PARALLAX_TRIAL = "parallax_trial_count";
    public static final String PREF_THEME_DARK = "theme_dark";
    /**
     * Whether the live wallpaper follows the device's tilt (default) or the home screen's pages.
     */
    public static final String PREF_PARALLAX_SENSOR = "parallax_sensor";
    // PURCHASE
    public static final String PREF_VIP = "vip";

    public static final String INTENT_EXTRA_ALBUM = "album";
    public static final String INTENT_EXTRA_SHOP = "shop";
    public static final String INTENT_EXTRA_URL = "url";
    public static final String INTENT_EXTRA_PHOTO_CLICK_SIGNATURE = "click_signature";

    public static final int LIKE = 1;
    public static final int UNLIKE = 0;

    public static final int MAX_PARALLAX_TRIAL = 5;

    /**
     * JSON object whose "album" key holds an array of five album names.
     */
    public static final String ALBUMS_DEFAULT = "{\"album\" : [\"yuji\", \"gojo\", \"nobara\", \"megumi\", \"others\"]}";

    public static final String SHOP_LOCAL_FILE = "item_sell.json";
}
