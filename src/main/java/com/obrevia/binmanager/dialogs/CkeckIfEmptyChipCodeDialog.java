/*
 * Framework DialogFragment that asks whether to set a chip code, with a set button and a Cancel
 * button. Each button first calls its GuiInterface callback, if one was registered, and then
 * dismisses the dialog, so the callback runs while the dialog is still showing.
 */
package com.obrevia.binmanager.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obrevia.binmanager.R;

public class CkeckIfEmptyChipCodeDialog extends DialogFragment {

    /**
     * An empty public constructor is kept so the framework can recreate the fragment.
     */
    public CkeckIfEmptyChipCodeDialog(){}

    /**
     * Callbacks for the two buttons. Set them with addGuiInterface before the dialog is shown; a
     * dialog the system rebuilds has none, and its buttons only close it.
     */
    public interface GuiInterface {
        void setChipCode();
        /**
         * Only the Cancel button calls this. A back press or a touch outside closes the dialog
         * through the framework without reaching it.
         */
        void onCancel();
    }

    private GuiInterface guiInterface;

    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates dialog_set_chipcode with the container the dialog supplies. The buttons are
        // wired in onViewCreated once this view exists.
        return inflater.inflate(R.layout.dialog_set_chipcode, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the dialog title so that only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        view.findViewById(R.id.btn_setchipcode).setOnClickListener(view12 -> {
            // A dialog the system rebuilt (e.g. after a rotation) has no callbacks: it only closes.
            if (guiInterface != null) guiInterface.setChipCode();
            CkeckIfEmptyChipCodeDialog.this.dismiss();
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(view1 -> {
            if (guiInterface != null) guiInterface.onCancel();
            CkeckIfEmptyChipCodeDialog.this.dismiss();
        });
    }
}
