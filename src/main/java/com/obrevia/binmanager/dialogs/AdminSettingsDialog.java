/*
 * Builds an AlertDialog around a password EditText and reports the result through GuiInterface
 * when OK is pressed. Cancel just closes the dialog without calling either callback. The listener
 * is a plain field set by addGuiInterface, so a dialog the system recreates has none, and OK then
 * only closes it.
 */
package com.obrevia.binmanager.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.sharedPreferences.AdminPassProvider;
import com.obrevia.binmanager.utilities.EncryptionUtils;

/**
 * Asks for the admin password. AdminPassProvider keeps it as an MD5 hex string, so the entry is
 * hashed the same way before the comparison. An empty entry is denied.
 */
public class AdminSettingsDialog extends DialogFragment {

    public interface GuiInterface {
        void onAccessAllowed();
        void onAccessDenied();
    }

    private GuiInterface guiInterface;

    public AdminSettingsDialog() {}

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText etPassword = new EditText(requireActivity());
        // The password variation of text input masks the characters as they are typed.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setHint(R.string.admin_password);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.admin_settings)
                .setView(etPassword)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String password = etPassword.getText().toString();
                    // The hashes are compared ignoring case, so upper- or lower-case hex digits on
                    // either side still match.
                    if (!password.isEmpty()
                            && EncryptionUtils.getMD5(password).equalsIgnoreCase(AdminPassProvider.load(requireActivity()))) {
                        // Both callbacks are guarded, so a missing listener never turns a tap into
                        // a NullPointerException.
                        if (guiInterface != null) guiInterface.onAccessAllowed();
                    } else {
                        if (guiInterface != null) guiInterface.onAccessDenied();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
