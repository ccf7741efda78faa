/*
 * Checks BitmapSaver's failure path. A content provider registered under the MediaStore authority
 * returns no URI from insert. The saver must then report the relative Pictures path and an error
 * message through onSaveFail instead of onSaveSuccess.
 */
package com.gallavel.jujutsu.wallpaper.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.gallavel.jujutsu.wallpaper.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BitmapSaverTest extends AppTestBase {

    /**
     * A media store that creates no row.
     */
    public static class RefusingMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A null URI from insert is the refusal that BitmapSaver has to detect.
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void insertWithoutUriReportsFailure() throws Exception {
        // Registered under MediaStore.AUTHORITY, so the saver's insert through the content
        // resolver reaches this provider.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        // Slot 0 holds the reported path, or "saved" on success, and slot 1 holds the error
        // message; the array lets the anonymous listener write results that the test then reads.
        String[] failure = new String[2];
        new BitmapSaver(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                "Jujutsu-Wallpaper", "photo", new BitmapSaver.ImageSaverListener() {
            @Override
            public void onSaveSuccess(String path) {
                failure[0] = "saved";
            }

            @Override
            public void onSaveFail(String path, String errorMsg) {
                failure[0] = path;
                failure[1] = errorMsg;
            }
        }).execute();
        // The save finishes off the main thread, so the test waits until either callback has
        // written slot 0.
        waitFor(() -> failure[0] != null);
        // The reported path is the relative Pictures path built from the folder name, not a file
        // path.
        assertEquals("Pictures/Jujutsu-Wallpaper", failure[0]);
        assertTrue(failure[1].startsWith("Couldn't insert ContentValues"));
    }
}
