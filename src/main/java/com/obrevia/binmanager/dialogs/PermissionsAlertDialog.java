/*
 * Builds an AlertDialog whose only button opens this app's details page in the system settings,
 * where permissions can be granted by hand. Nothing is reported back to the caller.
 */
package com.obrevia.binmanager.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.R;

/**
 * Shown when a permission was denied for good: the user must allow it in the app's settings.
 */
public class PermissionsAlertDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permissions_required_title)
                .setMessage(R.string.permissions_required_message)
                .setPositiveButton(R.string.app_settings, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null))))
                .create();
    }
}
