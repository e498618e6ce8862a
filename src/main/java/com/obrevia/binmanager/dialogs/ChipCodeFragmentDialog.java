/*
 * Builds an AlertDialog with one text field for a chip code typed by hand. The caller registers a
 * ResultInterface with addResultInterface before showing it. OK trims the text and passes it on.
 * Cancel, and OK with empty input, close the dialog without a call.
 */
package com.obrevia.binmanager.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.databinding.DialogEnterChipCodeBinding;

/**
 * Lets the user type a chip code when no reader is used. OK hands a non-empty code to the
 * ResultInterface; an empty entry is dropped.
 */
public class ChipCodeFragmentDialog extends DialogFragment {

    public interface ResultInterface {
        void onResult(String chipCode);
    }

    private ResultInterface resultInterface;

    public ChipCodeFragmentDialog() {}

    /**
     * Must be set before OK is pressed, because the OK handler calls it without a null check.
     */
    public void addResultInterface(ResultInterface resultInterface) {
        this.resultInterface = resultInterface;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogEnterChipCodeBinding binding = DialogEnterChipCodeBinding.inflate(requireActivity().getLayoutInflater());
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.enter_chip_code)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Trimming turns "  A12 " into "A12", and input made only of spaces counts as
                    // empty.
                    String chipCode = binding.etChipCode.getText().toString().trim();
                    if (!chipCode.isEmpty()) {
                        resultInterface.onResult(chipCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
