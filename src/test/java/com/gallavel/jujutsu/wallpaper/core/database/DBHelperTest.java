/*
 * Exercises DBHelper's favourite and photo storage through its singleton, checking insert return
 * values, duplicate handling, list order and album lookup.
 */
package com.gallavel.jujutsu.wallpaper.core.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallavel.jujutsu.wallpaper.AppTestBase;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;
import com.gallavel.jujutsu.wallpaper.util.Constants;

import org.junit.Test;

import java.util.ArrayList;

/**
 * Runs on the database the Application copied from assets on start.
 */
public class DBHelperTest extends AppTestBase {
    private final DBHelper db = DBHelper.getInstance();

    @Test
    public void favouriteIsStoredListedAndUnliked() {
        Photo photo = new Photo().setCreated("2024-03-01").setThumbnail("thumb://a")
                .setPath("path://a").setFavourite(Constants.LIKE);
        assertTrue(db.insertFavourite(photo) > 0);
        // Inserting the same favourite again returns -1 instead of a new row id.
        assertEquals(-1, db.insertFavourite(photo));
        assertEquals(Constants.LIKE, db.isFavourite("thumb://a"));
        assertEquals("path://a", db.getFavouriteList().get(0).getPath());

        assertEquals(1, db.updateFavourite(photo.setFavourite(Constants.UNLIKE)));
        assertEquals(Constants.UNLIKE, db.isFavourite("thumb://a"));
        // The favourite list holds only entries marked LIKE, so the update above empties it.
        assertTrue(db.getFavouriteList().isEmpty());
    }

    @Test
    public void photoIsAddedOnceAndReadBackNewestFirst() {
        ArrayList<Photo> gojo = db.getAlbumPhotoList("gojo");
        Photo photo = new Photo().setCreated("2030-01-01").setThumbnail("thumb://new")
                .setPath("path://new").setAlbum("gojo");
        assertTrue(db.insertPhoto(photo) > 0);
        // A photo whose thumbnail already exists in the album is refused with -1, even without a
        // path or a date.
        assertEquals(-1, db.insertPhoto(new Photo().setThumbnail(gojo.get(0).getThumbnail()).setAlbum("gojo")));

        ArrayList<Photo> after = db.getAlbumPhotoList("gojo");
        assertEquals(gojo.size() + 1, after.size());
        // The list is newest first, so the 2030 date puts the new photo at index 0.
        assertEquals("path://new", after.get(0).getPath());
        assertEquals("gojo", db.getAlbumByName("gojo").getName());
        // An album name with no row gives null.
        assertEquals(null, db.getAlbumByName("others"));
    }
}
