/*
 * Copies the file given to execute into the fixed file under the app's files directory, then tells
 * the listener on the main thread. On failure it logs and calls nothing, so a caller waiting on
 * the listener gets no signal.
 */
package com.gallavel.jujutsu.wallpaper.core.task;

import android.content.Context;
import android.os.AsyncTask;

import com.gallavel.jujutsu.wallpaper.util.Constants;
import com.gallavel.jujutsu.wallpaper.util.CopyFileAsynctask;
import com.gallavel.jujutsu.wallpaper.util.LogDebug;

import java.io.File;
import java.io.IOException;

/**
 * Copies a cropped photo off the main thread to the file LiveWallpaperService draws
 * (Constants.PHOTO_PARALLAX), then reports success on the main thread. A failed copy reports
 * nothing.
 */
public class CopyToCacheTask extends AsyncTask<File, Void, Boolean> {
    private final String TAG = getClass().getSimpleName();
    private final File mTarget;
    private final CopyToCacheListener mListener;

    public CopyToCacheTask(Context context, CopyToCacheListener listener) {
        // The target path is fixed when the task is built; each copy overwrites the same file.
        mTarget = new File(context.getFilesDir(), Constants.PHOTO_PARALLAX);
        mListener = listener;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        try {
            // Only the first argument is used, and execute must be given at least one file.
            CopyFileAsynctask.copy(files[0], mTarget);
            return true;
        } catch (IOException e) {
            LogDebug.e(TAG, "copy: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean copied) {
        // A false result means the listener is never called.
        if (copied) {
            mListener.OnCopySuccessful();
        }
    }

    public interface CopyToCacheListener {
        void OnCopySuccessful();
    }
}
