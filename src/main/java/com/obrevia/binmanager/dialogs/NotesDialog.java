/*
 * AndroidX DialogFragment that shows the note passed to its constructor in a message view. Its OK
 * button only dismisses the dialog.
 */
package com.obrevia.binmanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.databinding.DialogMessageBinding;

/**
 * Shows the customer's task note with an OK button.
 */
public class NotesDialog extends DialogFragment {

    /**
     * Only the one-argument constructor sets this. A fragment recreated through the empty
     * constructor has it null, and setText(null) shows an empty message.
     */
    private String taskNote;

    public NotesDialog() {
    }

    public NotesDialog(String taskNote) {
        this.taskNote = taskNote;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogMessageBinding binding = DialogMessageBinding.inflate(inflater, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        binding.tvMessage.setText(taskNote);
        binding.btnOk.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
