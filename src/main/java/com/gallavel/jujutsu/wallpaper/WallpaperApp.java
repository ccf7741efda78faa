package com.gallavel.jujutsu.wallpaper;

import android.app.Application;

import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.core.database.DBHelper;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;

/**
 * Prepares the process-wide helpers before any screen opens: preferences, the config and the
 * database, which is copied from assets on first start.
 */
public class WallpaperApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceUtil.init(this);
        ConfigManager.init(this);
        DBHelper.getInstance().initDatabase(this);
    }
}
