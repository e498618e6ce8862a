/*
 * AndroidX DialogFragment that fills a spinner with the job-not-done reasons read from the default
 * Realm and reports the chosen one. The reasons are copied out of Realm when the view is built, so
 * the list does not follow changes made to the stored reasons while the dialog is open. OK hands
 * the selected reason to onReasonSelected when a GuiInterface is set, and Cancel only closes.
 */
package com.obrevia.binmanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.data.JobNotDoneReason;
import com.obrevia.binmanager.databinding.DialogJobNotDoneReasonBinding;
import com.obrevia.binmanager.model.JobNotDoneReasonModel;

import io.realm.Realm;

/**
 * Lets the user pick one of the stored job-not-done reasons.
 */
public class SelectReasonDialog extends DialogFragment {

    public interface GuiInterface {
        void onReasonSelected(JobNotDoneReason selectedReason);
    }

    /**
     * Not restored when the dialog is recreated. In that case OK closes without reporting.
     */
    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogJobNotDoneReasonBinding binding = DialogJobNotDoneReasonBinding.inflate(inflater, container, false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ArrayAdapter<JobNotDoneReason> adapter;
        // Detached copies, so the list outlives this Realm instance.
        try (Realm realm = Realm.getDefaultInstance()) {
            // ArrayAdapter shows each reason by its toString, in both the collapsed spinner and
            // the drop-down rows.
            adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item,
                    realm.copyFromRealm(JobNotDoneReasonModel.load(realm)));
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spReason.setAdapter(adapter);

        binding.btnOk.setOnClickListener(v -> {
            // With no stored reasons nothing is selected, and OK only closes the dialog.
            JobNotDoneReason selectedReason = (JobNotDoneReason) binding.spReason.getSelectedItem();
            if (selectedReason != null) {
                if (guiInterface != null) guiInterface.onReasonSelected(selectedReason);
            }
            dismiss();
        });
        // Cancel and a back press both close the dialog without calling onReasonSelected.
        binding.btnCancel.setOnClickListener(v -> dismiss());
        return binding.getRoot();
    }
}
