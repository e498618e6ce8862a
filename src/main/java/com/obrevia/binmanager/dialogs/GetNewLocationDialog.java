/*
 * AndroidX DialogFragment with yes and no buttons. Both buttons dismiss the dialog first and then
 * call the matching GuiInterface callback, if one was set with addGuiInterface.
 */
package com.obrevia.binmanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.databinding.DialogGetNewLocationBinding;

/**
 * Shown when no accurate location came in: "yes" asks for a new fix, "no" closes the screen.
 */
public class GetNewLocationDialog extends DialogFragment {

    public interface GuiInterface {
        void onGetNewLocation();

        void onClose();
    }

    /**
     * Null until addGuiInterface is called. While it is null, both buttons only close the dialog.
     */
    private GuiInterface guiInterface;

    public GetNewLocationDialog() {
    }

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogGetNewLocationBinding binding = DialogGetNewLocationBinding.inflate(inflater, container, false);
        binding.btnYes.setOnClickListener(v -> {
            // Because dismiss comes first, the dismissal is already requested when
            // onGetNewLocation starts the next step.
            dismiss();
            if (guiInterface != null) guiInterface.onGetNewLocation();
        });
        binding.btnNo.setOnClickListener(v -> {
            dismiss();
            if (guiInterface != null) guiInterface.onClose();
        });
        return binding.getRoot();
    }
}
