/*
 * Lets the user pick light or dark mode. The checked row comes from the "theme_dark" preference,
 * and the tapped row's index goes to the listener. The dialog never writes the preference; the
 * listener must. A copy Android re-creates has no listener and closes without showing.
 */
package com.gallavel.jujutsu.wallpaper.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.gallavel.jujutsu.wallpaper.R;
import com.gallavel.jujutsu.wallpaper.util.SharedPreferenceUtil;

/**
 * The light / dark choice; the current mode is checked, and a choice is reported to the listener.
 */
public class DisplayModeDialog extends DialogFragment {
    /**
     * These values are the row indexes of the modes array below, and the index is what the
     * listener receives.
     */
    public static final int LIGHT_MODE = 0;
    public static final int DARK_MODE = 1;
    private Listener mListener;

    /**
     * For Android when it re-creates the screen; without a listener this copy closes.
     */
    public DisplayModeDialog() {
    }

    public DisplayModeDialog(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mListener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        // A missing "theme_dark" key reads as false, so light mode is checked.
        int current = SharedPreferenceUtil.getInstance().getBoolean("theme_dark") ? DARK_MODE : LIGHT_MODE;
        String[] modes = {getString(R.string.light), getString(R.string.dark)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.setting_display)
                .setSingleChoiceItems(modes, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // One tap both closes the dialog and reports the choice, so there is no OK
                        // button.
                        dismiss();
                        mListener.OnDisplayMode(which);
                    }
                })
                .create();
    }

    public interface Listener {
        void OnDisplayMode(int mode);
    }
}
