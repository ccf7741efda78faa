/*
 * Builds the about dialog from the package manager's versionName and string resources, with no
 * state of its own.
 */
package com.gallavel.jujutsu.wallpaper.view.dialog;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallavel.jujutsu.wallpaper.R;

/**
 * About: the app's name and version.
 */
public class AppInfoDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts empty, so the message can still be formatted if the lookup fails.
        String version = "";
        try {
            version = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always there.
        }
        // The null listener on OK just closes the dialog.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.app_name)
                .setMessage(getString(R.string.version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
