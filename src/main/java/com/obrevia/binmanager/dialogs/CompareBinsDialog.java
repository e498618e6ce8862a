/*
 * Framework DialogFragment with two buttons: scan again, or confirm. Each button calls its
 * GuiInterface callback when one is set and then dismisses. The title bar is removed before the
 * view is returned.
 */
package com.obrevia.binmanager.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obrevia.binmanager.databinding.DialogCompareBinsBinding;

/**
 * Asks whether a scanned chip code that differs from the stored one is confirmed or scanned again.
 */
public class CompareBinsDialog extends DialogFragment {

    public interface GuiInterface {
        void onClickScan();

        void onClickConfirm();
    }

    /**
     * Set with addGuiInterface before the dialog is shown. While it is null, both buttons only
     * close the dialog.
     */
    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment attaches the returned root itself.
        DialogCompareBinsBinding binding = DialogCompareBinsBinding.inflate(inflater, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        binding.btnScanAgain.setOnClickListener(v -> {
            if (guiInterface != null) guiInterface.onClickScan();
            dismiss();
        });
        binding.btnConfirm.setOnClickListener(v -> {
            if (guiInterface != null) guiInterface.onClickConfirm();
            dismiss();
        });
        return binding.getRoot();
    }
}
