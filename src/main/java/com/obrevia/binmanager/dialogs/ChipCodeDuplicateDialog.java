/*
 * Builds its content in onCreateView from DialogDuplicateBinDialogBinding. It shows a header
 * carrying the chip code, the customer's name, reference and full address when there is a
 * customer, and two buttons that call back through GuiInterface. Customer and chip code live only
 * in fields set by the two-argument constructor. An instance the framework rebuilds through the
 * empty constructor therefore has neither.
 */
package com.obrevia.binmanager.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.databinding.DialogDuplicateBinDialogBinding;

/**
 * Shows the customer whose bin already carries the scanned chip code (none for an unknown tag)
 * and lets the user replace it or cancel. The caller dismisses the dialog from its callbacks.
 */
public class ChipCodeDuplicateDialog extends DialogFragment {

    public interface GuiInterface {
        void onReplace();

        void onCancel();
    }

    private Customer customer;
    private String chipCode;
    private GuiInterface guiInterface;

    /**
     * The fragment framework uses this constructor to recreate the dialog; customer, chipCode and
     * guiInterface are then all null.
     */
    public ChipCodeDuplicateDialog() {
    }

    public ChipCodeDuplicateDialog(Customer customer, String chipCode) {
        this.customer = customer;
        this.chipCode = chipCode;
    }

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogDuplicateBinDialogBinding binding = DialogDuplicateBinDialogBinding.inflate(inflater, container, false);
        // The title feature must be requested before the window's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // chipCode is the format argument of the chip_code_already_used string.
        binding.tvHeaderText.setText(getString(R.string.chip_code_already_used, chipCode));
        // An unknown tag comes here too, with no customer to show.
        if (customer != null) {
            binding.tvCustomerName.setText(customer.getName());
            binding.tvCustomerNumber.setText(customer.getRefId());
            binding.tvCustomerAddress.setText(customer.getFullAddress());
        }

        // A dialog the system rebuilt (e.g. after a rotation) has no callbacks: it only closes.
        binding.btnReplace.setOnClickListener(v -> { if (guiInterface == null) dismiss(); else guiInterface.onReplace(); });
        binding.btnCancel.setOnClickListener(v -> { if (guiInterface == null) dismiss(); else guiInterface.onCancel(); });
        return binding.getRoot();
    }
}
