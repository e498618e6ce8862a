/*
 * Builds a titled AlertDialog whose single button opens the system location settings. The settings
 * screen is started without a request code, so no result comes back through this dialog.
 */
package com.obrevia.binmanager.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.R;

/**
 * Shown while location is off; offers the system location settings.
 */
public class EnableGpsDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The AlertDialog closes itself after the button's listener has started the settings
        // activity.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.enable_gps_title)
                .setMessage(R.string.enable_gps_message)
                .setPositiveButton(R.string.location_settings, (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .create();
    }
}
