/*
 * Opens a prebuilt SQLite file that is copied from the app's assets into its database directory on
 * first run, then queries two tables: photos grouped by album, and favourites keyed by thumbnail.
 * onCreate is empty and the schema comes only from the copied file, so createdatabase must finish
 * before any query. Photo lists pass thumbnail and path through Protector.decrypt; favourites are
 * stored and read as given. Both insert methods first look for a row with the same thumbnail and
 * return -1 when one exists.
 */
package com.gallavel.jujutsu.wallpaper.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallavel.jujutsu.wallpaper.config.ConfigManager;
import com.gallavel.jujutsu.wallpaper.core.model.Album;
import com.gallavel.jujutsu.wallpaper.core.model.Photo;
import com.gallavel.jujutsu.wallpaper.protect.Protector;
import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DBHelperImpl extends SQLiteOpenHelper {

    /**
     * Names both the asset that copydatabase reads and the database SQLiteOpenHelper opens, so the
     * two must match.
     */
    public static final String DB_NAME = "jujutsu.db";
    public static final String TABLE_PHOTO = "tb_photos";
    public static final String TABLE_FAVOURITE = "tb_favourite";
    /**
     * Used both to test for the file and as the copy target. Taken from the context in the
     * constructor, so it is the directory SQLiteOpenHelper opens for DB_NAME.
     */
    private static String DB_PATH;
    private final String TAG = this.getClass().getName();
    /**
     * created, thumb and opath are used with both tables, album only with photos and favourite
     * only with favourites.
     */
    private final String KEY_CREATED      = "created";
    private final String KEY_THUMBNAIL    = "thumb";
    private final String KEY_PATH         = "opath";
    private final String KEY_ALBUM        = "album";
    private final String KEY_FAVOURITE    = "favourite";
    private Context mContext;

    /**
     * Keeps a reference of the passed context in order to
     * access the application assets and resources.
     *
     * @param context
     */
    public DBHelperImpl(Context context) {

        // Version 1, no cursor factory.
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        // getParent drops the file name and the separator is added back, so DB_PATH + DB_NAME
        // rebuilds the same full path. The field is static, so the most recently constructed
        // instance sets it.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            LogDebug.e(TAG, "Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring byte stream.
     *
     */
    private void copydatabase() throws IOException {

        // Open your local db as the input stream
        InputStream myinput = mContext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outfilename = DB_PATH + DB_NAME;
        // Open the empty db as the output stream
        OutputStream myoutput = new FileOutputStream(outfilename);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; each pass writes only the length
        // bytes just read, so a short final buffer copies no stale bytes.
        while ((length = myinput.read(buffer)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        // Close the streams
        myoutput.flush();
        myoutput.close();
        myinput.close();
    }

    /**
     * Matches on thumbnail alone. An exception is logged and reported as false, which lets
     * insertFavourite go ahead and try the insert.
     */
    private boolean isFavouriteExist(Photo photo) {
        boolean check = false;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.query(TABLE_FAVOURITE, null, KEY_THUMBNAIL + "=?",
                    new String[]{photo.getThumbnail()}, null, null, null, null);
            if (db.isOpen() && cursor != null) {
                if (cursor.getCount() > 0) {
                    check = true;
                    cursor.close();
                    db.close();
                }
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "isFavouriteExist " + e.getMessage());
        }

        if (cursor != null) {
            cursor.close();
        }

        return check;
    }

    /**
     * Same thumbnail-only match on the photo table; an error yields false, so insertPhoto then
     * tries the insert.
     */
    private boolean isPhotoExist(Photo photo) {
        boolean check = false;
        try {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.query(TABLE_PHOTO, null, KEY_THUMBNAIL + "=?",
                    new String[]{photo.getThumbnail()}, null, null, null, null);

            if (db.isOpen() && cursor != null) {
                if (cursor.getCount()>0) {
                    check = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogDebug.e(TAG, "isPhotoExist " + e.getMessage());
        }
        return check;
    }

    /**
     * Copies only when no file exists yet, so rows written after the first run are kept on later
     * launches.
     */
    protected void createdatabase() {
        LogDebug.d(TAG, "createdatabase");
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            // Opening makes SQLiteOpenHelper create the directory and an empty file, which the
            // copy then overwrites; close releases the handle so the next open reads the copied
            // file.
            getReadableDatabase();
            close();
            try {
                copydatabase();
            } catch (IOException e) {
                // The Error is unchecked, and DBHelper.initDatabase does not catch it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Takes the album's oldest photo, ordered by created ascending, and builds the Album from its
     * stored path, which is not decrypted here. Returns null when the album has no rows; only the
     * first of up to 500 fetched rows is read.
     */
    protected Album getAlbumByName(String name){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_PHOTO, null, KEY_ALBUM + "=?",
                new String[]{name}, null, null, KEY_CREATED + " ASC",
                "500");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()){
                    String path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
                    cursor.close();
                    return new Album(name, path);
                }
            }
            cursor.close();
        }
        return null;
    }
    protected ArrayList<Album> getAllAlbum() {
        LogDebug.i(TAG,"getAllAlbum()");
        ArrayList<Album> returnList = new ArrayList<>();
        // Keeps the order of ConfigManager's names; names with no photo rows are skipped, so the
        // result may be shorter or empty.
        for (String name: ConfigManager.getInstance().getAlbums()) {
            Album a = getAlbumByName(name);
            if(a!=null){
                LogDebug.i(TAG,"add_album: "+a.getName());
                returnList.add(a);
            }
        }
        return returnList;
    }

    /**
     * Returns favourite rows whose favourite value equals Constants.LIKE, unlimited and unordered;
     * a row set to another value by updateFavourite is left out. On error, whatever was collected
     * so far is returned.
     */
    protected ArrayList<Photo> getFavouriteList(){
        ArrayList<Photo> favouriteList = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_FAVOURITE, null, KEY_FAVOURITE + "=?",
                    new String[]{String.valueOf(Constants.LIKE)}, null, null, null, null);
            if (db.isOpen() && cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                            String thumbnail = cursor.getString(cursor.getColumnIndex(KEY_THUMBNAIL));
                            String path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
                            int favourite = cursor.getInt(cursor.getColumnIndex(KEY_FAVOURITE));
                            Photo photoItem = new Photo()
                                    .setCreated(created)
                                    .setThumbnail(thumbnail)
                                    .setPath(path)
                                    .setFavourite(favourite);
                            favouriteList.add(photoItem);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "getFavouriteList" + e.getMessage());
        }

        return favouriteList;
    }


    /**
     * Returns up to 500 photos of one album, newest created first, with the album taken from the
     * argument rather than the row. A query or decryption error is logged and the partly filled
     * list is returned.
     */
    protected synchronized ArrayList<Photo> getPhotosByAlbum(String albumname) {
        ArrayList<Photo> photoList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.query(TABLE_PHOTO, null, KEY_ALBUM + "=?",
                    new String[]{albumname}, null, null, KEY_CREATED + " DESC",
                    "500");
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            String created = cursor.getString(cursor.getColumnIndex(KEY_CREATED));
                            String thumbnail = cursor.getString(cursor.getColumnIndex(KEY_THUMBNAIL));
                            String path = cursor.getString(cursor.getColumnIndex(KEY_PATH));
                            Photo photoItem = new Photo()
                                    .setCreated(created)
                                    .setThumbnail(Protector.decrypt(thumbnail))
                                    .setPath(Protector.decrypt(path))
                                    .setAlbum(albumname);
                            photoList.add(photoItem);
                        } while (cursor.moveToNext());
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogDebug.e(TAG, "getPhotosByAlbum " + e.getMessage());
        }

        return photoList;
    }


    /**
     * Returns the new row id, or -1 both when the thumbnail already exists and when
     * SQLiteDatabase.insert itself fails; an existing favourite changes only through
     * updateFavourite.
     */
    protected long insertFavourite(Photo photo){
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED, photo.getCreated());
        values.put(KEY_THUMBNAIL, photo.getThumbnail());
        values.put(KEY_PATH, photo.getPath());
        values.put(KEY_FAVOURITE, photo.getFavourite());

        long row = -1;
        if (!isFavouriteExist(photo)) {
            row = getWritableDatabase().insert(TABLE_FAVOURITE, null, values);
        }
        return row;
    }

    /**
     * Stores the photo's values as given; getPhotosByAlbum passes thumbnail and path through
     * Protector.decrypt when reading them.
     */
    protected long insertPhoto(Photo p){
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED, p.getCreated());
        values.put(KEY_THUMBNAIL, p.getThumbnail());
        values.put(KEY_PATH, p.getPath());
        values.put(KEY_ALBUM, p.getAlbum());

        long row = -1;
        if (!isPhotoExist(p)) {
            row = getWritableDatabase().insert(TABLE_PHOTO, null, values);
        } else {
            LogDebug.i(TAG, "exist photo");
        }
        return row;
    }

    /**
     * Returns 0 both for a missing row and for a failed query, the same as a stored 0.
     */
    protected synchronized int isFavourite(String thumbPath) {
        int result = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(TABLE_FAVOURITE, null, KEY_THUMBNAIL + "=?",
                    new String[]{thumbPath}, null, null, null, null);

            if (db.isOpen() && cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(cursor.getColumnIndex(KEY_FAVOURITE));
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogDebug.e(TAG, "isFavourite: " + e.getMessage());
        }
        return result;
    }

    /**
     * Nothing is created here, because the tables arrive with the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // onCreate is empty, so an upgrade changes no tables.
        onCreate(db);
    }

    /**
     * Rewrites every favourite row with the photo's thumbnail and returns how many rows changed, 0
     * when none matched; it never adds a row. Setting favourite to a value other than LIKE keeps
     * the row but removes it from getFavouriteList.
     */
    protected long updateFavourite(Photo photo){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CREATED,  photo.getCreated());
        values.put(KEY_THUMBNAIL, photo.getThumbnail());
        values.put(KEY_PATH, photo.getPath());
        values.put(KEY_FAVOURITE, photo.getFavourite());
        return db.update(TABLE_FAVOURITE, values, KEY_THUMBNAIL + "=?",
                new String[]{photo.getThumbnail()});
    }
}
