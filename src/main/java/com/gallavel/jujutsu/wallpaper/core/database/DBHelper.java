/*
 * Exposes the album, photo and favourite queries of DBHelperImpl through one process-wide
 * instance, forwarding each call unchanged. initDatabase must run before any other method: until
 * then the delegate is null and every forwarding call throws NullPointerException. Calling it
 * again replaces the delegate with a new one built from the given context.
 */
package com.gallavel.jujutsu.wallpaper.core.database;

import android.content.Context;

import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;

import java.util.ArrayList;

public class DBHelper {

    private static DBHelper instance;


    private final String TAG = "DBHelper";
    private DBHelperImpl dbHelper;


    private DBHelper() {
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two instances.
     */
    public static synchronized DBHelper getInstance() {
        if (instance == null) {
            instance = new DBHelper();
        }
        return instance;
    }

    public Album getAlbumByName(String name) {
        return dbHelper.getAlbumByName(name);
    }

    public ArrayList<Photo> getAlbumPhotoList(String albumname) {
        return dbHelper.getPhotosByAlbum(albumname);
    }

    public ArrayList<Album> getAllAlbum() {
        return dbHelper.getAllAlbum();
    }


    public ArrayList<Photo> getFavouriteList() {
        return dbHelper.getFavouriteList();
    }

    /**
     * Runs the asset-copy check right after building the delegate, so the database file exists
     * before the first query.
     */
    public void initDatabase(Context context) {
        dbHelper = new DBHelperImpl(context);
        dbHelper.createdatabase();
    }


    public long insertFavourite(Photo photo) {
        return dbHelper.insertFavourite(photo);
    }

    public long insertPhoto(Photo p) {
        return dbHelper.insertPhoto(p);
    }

    public int isFavourite(String thumbPath) {
        return dbHelper.isFavourite(thumbPath);
    }

    public long updateFavourite(Photo photo) {
        return dbHelper.updateFavourite(photo);
    }

}
