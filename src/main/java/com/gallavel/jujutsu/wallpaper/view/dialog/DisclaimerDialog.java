/*
 * Builds a fixed alert from string resources, so a copy Android re-creates shows the same text
 * without saved state.
 */
package com.gallavel.jujutsu.wallpaper.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallavel.jujutsu.wallpaper.R;

/**
 * The disclaimer text.
 */
public class DisclaimerDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener and just closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.setting_disclaimer)
                .setMessage(R.string.disclaimer)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
