/*
 * Shows the config's update title and message with two buttons. The model and listener live only
 * in fields set by the two-argument constructor and aren't saved, so a copy Android re-creates has
 * neither and closes at once.
 */
package com.gallavel.jujutsu.wallpaper.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.config.update.UpdateModel;

/**
 * Offers the update the config announces: "update now" calls the listener, "later" closes.
 */
public class AppUpdateDialog extends DialogFragment {
    private UpdateModel mModel;
    private Listener mListener;

    /**
     * For Android when it re-creates the screen; the screen then asks again, so this copy closes.
     */
    public AppUpdateDialog() {
    }

    public AppUpdateDialog(UpdateModel model, Listener listener) {
        mModel = model;
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is the re-created case: setShowsDialog(false) keeps it from appearing, the dismiss
        // removes the fragment, and super's plain dialog satisfies the @NonNull return.
        if (mModel == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(mModel.getTitle())
                .setMessage(mModel.getMessage())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener runs after the button closes the dialog; "later" has no
                        // listener, so it only closes.
                        mListener.OnUpdateNow();
                    }
                })
                .setNegativeButton(R.string.later, null)
                .create();
    }

    public interface Listener {
        void OnUpdateNow();
    }
}
