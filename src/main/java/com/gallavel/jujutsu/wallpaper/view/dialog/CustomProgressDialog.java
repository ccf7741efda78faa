/*
 * Shows a bare progress bar in a dialog that the user can't close; the code that showed it must
 * dismiss it.
 */
package com.gallavel.jujutsu.wallpaper.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A progress indicator shown while a photo is fetched and copied.
 */
public class CustomProgressDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside taps no longer close it.
        setCancelable(false);
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }
}
