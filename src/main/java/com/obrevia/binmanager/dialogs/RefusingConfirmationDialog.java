/*
 * AndroidX DialogFragment with OK and Cancel for refusing a bin. OK calls onConfirm, when a
 * GuiInterface was set, and then dismisses. Cancel only dismisses, so there is no cancel callback
 * to implement.
 */
package com.obrevia.binmanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.databinding.DialogRefusingConfirmationBinding;

/**
 * Asks the user to confirm that the bin is refused.
 */
public class RefusingConfirmationDialog extends DialogFragment {

    public interface GuiInterface {
        void onConfirm();
    }

    /**
     * Set through addGuiInterface before the dialog is shown. It is not kept when the system
     * recreates the dialog.
     */
    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRefusingConfirmationBinding binding = DialogRefusingConfirmationBinding.inflate(inflater, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        binding.btnOk.setOnClickListener(v -> {
            if (guiInterface != null) guiInterface.onConfirm();
            dismiss();
        });
        // A back press behaves like Cancel: no callback is made.
        binding.btnCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
