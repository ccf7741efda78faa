/*
 * Copies an image file off the main thread, either to a fixed temp file in the app's files
 * directory or to a time-named .jpg under Constants.PHOTO_SAVE_DIR, chosen by the CopyType given
 * to the constructor. doInBackground stores the resulting path in mOutputPath, and onPostExecute
 * passes it to OnCopyFileListener. A failed copy only prints the stack trace, so the listener then
 * receives null.
 */
package com.gallavel.jujutsu.wallpaper.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.format.DateFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class CopyFileAsynctask extends AsyncTask<Void, Void, Void> {
	private final String TAG = getClass().getSimpleName();
	private Context mContext;
	private OnCopyFileListener mListener;
	private File mSource;
	private CopyType mType;
	private String mOutputPath;
	public CopyFileAsynctask(Context context, File source, CopyType type, OnCopyFileListener listener) {
		mContext = context;
		mListener = listener;
		mSource = source;
		mType = type;
	}

	/**
	 * Streams src to dst through a 1024-byte buffer until read returns no bytes, replacing any
	 * existing dst. The nested finally blocks close the output and then the input even when a
	 * write or the opening of dst throws. Returns the absolute dst path.
	 */
	public static String copy(File src, File dst) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dst);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}

		return dst.getAbsolutePath();
	}

	public String copyTempPhoto(File src) throws IOException {
        return copy(src, new File(mContext.getFilesDir(), Constants.PHOTO_TEMP));
	}

	public String savePhotoToExternal(File src) throws IOException {
		File dir = new File("/sdcard/Pictures");
		if (!dir.exists()) {
			dir.mkdirs();
		}
        File sdcardFolder = new File(Constants.PHOTO_SAVE_DIR);
		if (!sdcardFolder.exists()) {
			sdcardFolder.mkdirs();
		}
		// The name comes from the current time to the second, with a 24-hour hour. Two saves in
		// the same second get the same name, and the later one overwrites the earlier.
		final String fileName = DateFormat.format("yyyy_MM_dd_HH_mm_ss",
				new Date()).toString()
				+ ".jpg";
        // The folder name and file name are joined as plain strings, and that same string is
        // returned rather than an absolute path.
        String filePath = Constants.PHOTO_SAVE_DIR + fileName;
		File des = new File(filePath);
		copy(src, des);
		return filePath;
	}


	@Override
	protected Void doInBackground(Void... params) {
		// mType must be non-null for the switch. Each branch catches its own IOException, leaving
		// mOutputPath null on failure.
		switch (mType) {
			case COPY_TEMP_FILE:
				try {
					mOutputPath = copyTempPhoto(mSource);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			case COPY_TO_SDCARD:
				try {
					mOutputPath = savePhotoToExternal(mSource);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		mListener.OnCopyFileSuccess(mOutputPath);
	}

	public interface OnCopyFileListener {
		void OnCopyFileSuccess(String outputPath);
	}

}
