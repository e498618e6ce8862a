/*
 * Framework DialogFragment with a note field and two buttons. Scan passes the note text to
 * onClickScan, and Refuse calls onClickRefused, each only if a GuiInterface was set. Both buttons
 * then dismiss the dialog.
 */
package com.obrevia.binmanager.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obrevia.binmanager.databinding.DialogScanRefuseBinding;

/**
 * Lets the user scan the bin, with an optional note for it, or refuse the bin.
 */
public class ScanOrRefuseDialog extends DialogFragment {

    public interface GuiInterface {
        void onClickScan(String note);

        void onClickRefused();
    }

    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogScanRefuseBinding binding = DialogScanRefuseBinding.inflate(inflater, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        binding.btnScan.setOnClickListener(v -> {
            // The note is passed as typed, untrimmed, and is an empty string when nothing was
            // entered.
            if (guiInterface != null) guiInterface.onClickScan(binding.etNote.getText().toString());
            dismiss();
        });
        binding.btnRefuse.setOnClickListener(v -> {
            // Refusing ignores any note already typed.
            if (guiInterface != null) guiInterface.onClickRefused();
            dismiss();
        });
        return binding.getRoot();
    }
}
