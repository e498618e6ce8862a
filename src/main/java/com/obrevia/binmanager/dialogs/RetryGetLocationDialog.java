/*
 * AndroidX DialogFragment with two buttons, update and open map. Each button dismisses the dialog
 * first and then calls its GuiInterface callback if one was set. This is the same order as
 * GetNewLocationDialog, and the reverse of the callback-then-dismiss order in the other dialogs.
 */
package com.obrevia.binmanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.databinding.DialogRetryGetLocationDialogBinding;

/**
 * Shown after an invalid location fix: request the location again, or open the map to set the
 * position by hand.
 */
public class RetryGetLocationDialog extends DialogFragment {

    public interface GuiInterface {
        void onClickUpdate();

        void onOpenMap();
    }

    /**
     * Null until addGuiInterface is called. A recreated dialog only closes on either button.
     */
    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRetryGetLocationDialogBinding binding = DialogRetryGetLocationDialogBinding.inflate(inflater, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        binding.btnUpdate.setOnClickListener(v -> {
            dismiss();
            if (guiInterface != null) guiInterface.onClickUpdate();
        });
        // onOpenMap receives no position, so the callback decides what the map starts with.
        binding.btnOpenMap.setOnClickListener(v -> {
            dismiss();
            if (guiInterface != null) guiInterface.onOpenMap();
        });
        return binding.getRoot();
    }
}
