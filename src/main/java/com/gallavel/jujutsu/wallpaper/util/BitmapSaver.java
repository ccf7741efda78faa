/*
 * Writes a Bitmap as a PNG into the shared Pictures folder on a background thread and reports the
 * outcome through ImageSaverListener. doInBackground uses MediaStore from API 29 (Q) upward and a
 * direct file write below that. Either route records the target in file and drops the bitmap
 * afterwards. A failed step stores errorMsg and calls cancel(true), so AsyncTask runs onCancelled
 * instead of onPostExecute, and the listener gets onSaveFail rather than onSaveSuccess.
 */
package com.gallavel.jujutsu.wallpaper.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class BitmapSaver extends AsyncTask<Void, Void, Void> {
	private static final String EXTENSION_PNG = ".png";
	/**
	 * Held weakly so a pending save does not keep an Activity context alive; the scoped-storage
	 * and scan steps read it with get().
	 */
	private final WeakReference<Context> weakContext;
	private Bitmap bitmap;
	private String path;
	private String filename;
	private String errorMsg;
	private File file;
	private ImageSaverListener listener;
	private Handler mainThreadHandler;

	public BitmapSaver(Context context, Bitmap bmp, String path,
					   String filename, ImageSaverListener listener) {
		weakContext = new WeakReference<Context>(context);
		// Built on the main Looper so onCancelled can hand the failure callback to the UI thread.
		mainThreadHandler = new Handler(Looper.getMainLooper());
		this.bitmap = bmp;
		this.path = path;
		this.filename = filename;
		this.listener = listener;
	}

	/**
	 * Drops the leading dot and maps jpg to jpeg, so ".png" becomes "png" and then "image/png",
	 * since File.separator is "/" on Android.
	 */
	private String getMimeType(String ext) {
		String extension = ext.substring(1);
		extension = extension.equals("jpg") ? "jpeg" : extension;
		return "image" + File.separator + extension;
	}

	private boolean isAboveAPI29() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

	}

	/**
	 * Resolves path under external storage's Pictures directory and creates any missing folders.
	 * For example, path "Jujutsu-Wallpaper" and filename "a" give
	 * <external>/Pictures/Jujutsu-Wallpaper/a.png. An existing file with that name is overwritten.
	 */
	private void saveLegacy() {
		String ext;
		if (path == null) {
			path = Environment.getExternalStorageDirectory() + File.separator
					+ Environment.DIRECTORY_PICTURES;
		} else
			path = Environment.getExternalStorageDirectory() + File.separator
					+ Environment.DIRECTORY_PICTURES + File.separator + path;

		File directory = new File(path);
		directory.mkdirs();
		ext = EXTENSION_PNG;
		file = new File(directory, filename + ext);

		try (OutputStream outputStream = new BufferedOutputStream(
				new FileOutputStream(file))) {
			// PNG is lossless, so the quality argument 0 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.toString();
			cancel(true);
        } finally {
            bitmap = null;
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.Q)
	private void saveScopedStorage() {
		if (path != null)
			path = Environment.DIRECTORY_PICTURES + File.separator + path;
		else
			path = Environment.DIRECTORY_PICTURES;

		ContentValues contentValues = new ContentValues();
		contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
		contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);
		contentValues.put(MediaStore.MediaColumns.MIME_TYPE,
				getMimeType(EXTENSION_PNG));

		ContentResolver contentResolver = weakContext.get()
				.getContentResolver();
		Uri uri = contentResolver.insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

		// A null Uri means no row was created, so there is nothing to write or remove.
		if (uri == null) {
			errorMsg = String.format(
					"Couldn't insert ContentValues with data: [%s] into the ContentResolver",
					contentValues.toString());
			cancel(true);
			return;
		}

		try (OutputStream outputStream = contentResolver.openOutputStream(uri)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);
			// file keeps the relative path plus the name, which is used only for the path handed
			// to the listener.
			file = new File(path, filename + EXTENSION_PNG);
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.toString();
			// Removes the inserted row so a failed write leaves no empty entry behind.
			contentResolver.delete(uri, null, null);
			cancel(true);
        } finally {
            bitmap = null;
        }
    }

	@Override
	protected void onCancelled() {
		// AsyncTask calls this instead of onPostExecute after cancel(true). The listener gets
		// file's path when one was set, else the resolved directory path.
		mainThreadHandler.post(new Runnable() {

			@Override
			public void run() {
				// file is not set when saving failed before it was created
				listener.onSaveFail(file != null ? file.getAbsolutePath() : path, errorMsg);

			}
		});
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (isAboveAPI29())
			saveScopedStorage();
		else
			saveLegacy();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs only when no cancel happened, so file is set here. Below API 29 the written file is
		// scanned so the gallery indexes it; from API 29 the MediaStore insert already covers
		// that.
		listener.onSaveSuccess(file.getAbsolutePath());
		if (!isAboveAPI29())
			MediaScannerConnection.scanFile(weakContext.get(),
					new String[]{file.getAbsolutePath()}, null, null);
    }

    public interface ImageSaverListener {
        void onSaveSuccess(String path);

        void onSaveFail(String path, String errorMsg);
    }
}
