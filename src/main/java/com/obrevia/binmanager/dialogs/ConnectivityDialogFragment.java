/*
 * Framework DialogFragment with a radio group of connectivity modes. On creation it asks the
 * GuiInterface for the current mode and checks the matching button. Save maps the checked button
 * back to a mode number and hands it to onClickSave. Modes and buttons map one to one in both
 * directions, so a new mode needs a case in each mapping.
 */
package com.obrevia.binmanager.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.databinding.DialogFragmentConnectivityBinding;

/**
 * Choice of the connectivity mode. Modes: 1 LF RFID, 2 none, 3 without scanner, 0 nothing
 * chosen. The dialog opens on onInitSelectedMode; Save hands the chosen mode to onClickSave,
 * which also closes the dialog.
 */
public class ConnectivityDialogFragment extends DialogFragment {

    public interface GuiInterface {
        void onClickSave(int mode);
        int onInitSelectedMode();
    }

    private GuiInterface guiInterface;

    public ConnectivityDialogFragment() {}

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogFragmentConnectivityBinding binding = DialogFragmentConnectivityBinding.inflate(inflater, container, false);

        // A dialog the system rebuilt (e.g. after a rotation) has no callbacks: it checks nothing and only closes.
        switch (guiInterface == null ? 0 : guiInterface.onInitSelectedMode()) {
            // Any value other than 1 to 3, including 0, leaves every button unchecked.
            case 1:
                binding.rbRfidLf.setChecked(true);
                break;
            case 2:
                binding.rbNon.setChecked(true);
                break;
            case 3:
                binding.rbWithoutScanner.setChecked(true);
                break;
        }

        binding.btnSave.setOnClickListener(v -> {
            int checkedId = binding.rgConnectivity.getCheckedRadioButtonId();
            // The mode stays 0 when no button is checked, for example after an unknown initial
            // mode and no tap. A checked rb_non gives 2.
            int mode = 0;
            if (checkedId == R.id.rb_rfid_lf) {
                mode = 1;
            } else if (checkedId == R.id.rb_non) {
                mode = 2;
            } else if (checkedId == R.id.rb_without_scanner) {
                mode = 3;
            }
            // When callbacks are set, the dialog stays open until onClickSave closes it.
            if (guiInterface == null) dismiss(); else guiInterface.onClickSave(mode);
        });

        return binding.getRoot();
    }
}
