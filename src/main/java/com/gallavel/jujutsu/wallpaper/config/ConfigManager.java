/*
 * Loads the app's settings once from a JSON file in assets into a process-wide singleton that the
 * screens read through getters. init replaces the instance, reads the whole file into a JSONObject
 * and lets load fill each section. loadAlbums runs first, so albums are set before any later
 * section can fail. If the read or parse fails, the catch still adds the default albums.
 * getInstance called before init returns an empty instance: no albums, null sections and no other
 * apps.
 */
package com.gallavel.jujutsu.wallpaper.config;

import android.content.Context;

import com.gallavel.jujutsu.wallpaper.config.fanpage.Fanpage;
import com.gallavel.jujutsu.wallpaper.config.moreapp.AppNativeAds;
import com.gallavel.jujutsu.wallpaper.config.shopping.ShopModel;
import com.gallavel.jujutsu.wallpaper.config.update.UpdateModel;
import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The settings a remote config would give, read once at start from assets/jujutsu.json (named
 * after Constants.CONFIG_NAME). A missing section leaves its model null; a missing album list
 * gives Constants.ALBUMS_DEFAULT.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static ConfigManager instance;

    /**
     * Only ever appended to, never cleared; getAlbums hands out this live list, so a caller's
     * change shows here too.
     */
    private ArrayList<String> mAlbums = new ArrayList<>();
    private Fanpage mFanpage;
    private String mYoutubeUrl;
    private UpdateModel mUpdate;
    private ShopModel mShopModel;
    private ArrayList<AppNativeAds> mMoreApp = new ArrayList<>();
    /**
     * Held in memory only and not saved; init starts it again at 0 because it builds a new
     * instance.
     */
    private int mOpenCount = 0;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        // Lazily creates an empty instance when init hasn't run, so callers never get null but may
        // get null sections.
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Reads the config file from the app's assets, replacing any earlier config and open count.
     */
    public static void init(Context context) {
        // Replaced before reading, so a failed read still leaves a fresh instance behind, not the
        // earlier config.
        instance = new ConfigManager();
        try (InputStream in = context.getAssets().open(Constants.CONFIG_NAME + ".json")) {
            // The "\\A" delimiter matches only the input's start, so next() returns the whole file
            // as one string.
            instance.load(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (IOException | JSONException e) {
            LogDebug.e(TAG, "config: " + e.getMessage());
            // An empty object has no "album" key, so loadAlbums falls back to
            // Constants.ALBUMS_DEFAULT.
            instance.loadAlbums(new JSONObject());
        }
    }

    private void load(JSONObject config) throws JSONException {
        loadAlbums(config);
        // The null fallback makes a missing "youtube" key read as null, not as an empty string.
        mYoutubeUrl = config.optString("youtube", null);
        JSONObject fanpage = config.optJSONObject("fanpage");
        if (fanpage != null) {
            mFanpage = new Fanpage(fanpage.optString("link"), fanpage.optString("target"),
                    fanpage.optBoolean("enable"));
        }
        JSONObject update = config.optJSONObject("update");
        if (update != null) {
            mUpdate = new UpdateModel(update.optBoolean("enable"), update.optLong("versionCode"),
                    update.optString("versionName"), update.optString("title"),
                    update.optString("message"));
        }
        JSONObject shop = config.optJSONObject("shop");
        if (shop != null) {
            mShopModel = new ShopModel(shop.optString("dataFileUrl"), shop.optString("target"),
                    shop.optBoolean("enable"), shop.optBoolean("showPrice"));
        }
        JSONArray moreApp = config.optJSONArray("moreApp");
        // The null check sits in the loop condition, so a missing array adds nothing; an element
        // that isn't an object throws JSONException, which reaches init's catch.
        for (int i = 0; moreApp != null && i < moreApp.length(); i++) {
            JSONObject app = moreApp.getJSONObject(i);
            mMoreApp.add(new AppNativeAds(app.optString("title"), app.optString("text"),
                    app.optString("iconUrl"), app.optString("mainImageUrl"),
                    app.optString("packageName"), app.optDouble("stars"),
                    app.optLong("numberOfUser")));
        }
    }

    private void loadAlbums(JSONObject config) {
        try {
            // An "album" value that isn't an array, or a bad default string, throws and is logged
            // below, leaving whatever albums were added so far.
            JSONArray albums = config.has("album") ? config.getJSONArray("album")
                    : new JSONObject(Constants.ALBUMS_DEFAULT).getJSONArray("album");
            for (int i = 0; i < albums.length(); i++) {
                mAlbums.add(albums.getString(i));
            }
        } catch (JSONException e) {
            LogDebug.e(TAG, "albums: " + e.getMessage());
        }
    }

    public ArrayList<String> getAlbums() {
        return mAlbums;
    }

    public Fanpage getFanpage() {
        return mFanpage;
    }

    public String getYoutubeUrl() {
        return mYoutubeUrl;
    }

    public UpdateModel getUpdate() {
        return mUpdate;
    }

    public ShopModel getShopModel() {
        return mShopModel;
    }

    public ArrayList<AppNativeAds> getMoreApp() {
        return mMoreApp;
    }

    public void increaseOpenCount() {
        mOpenCount++;
    }

    public int getOpenCount() {
        return mOpenCount;
    }
}
