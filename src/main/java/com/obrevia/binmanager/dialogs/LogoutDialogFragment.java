/*
 * Framework DialogFragment that asks for confirmation of logout and has no title bar. Yes and No
 * each call their GuiInterface callback when one was set and then dismiss. A dialog recreated by
 * the system has no callback, so its buttons only close it.
 */
package com.obrevia.binmanager.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.obrevia.binmanager.databinding.DialogFragmentLogoutBinding;

/**
 * Asks whether to log out; the answer goes to the GuiInterface set with addGuiInterface.
 */
public class LogoutDialogFragment extends DialogFragment {

    public interface GuiInterface {
        void onClickYes();
        void onClickNo();
    }

    private GuiInterface guiInterface;

    public LogoutDialogFragment() {}

    /**
     * Call before show. The field is not restored when the fragment is recreated.
     */
    public void addGuiInterface(GuiInterface guiInterface) {
        this.guiInterface = guiInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DialogFragmentLogoutBinding binding = DialogFragmentLogoutBinding.inflate(inflater, container, false);

        binding.btnYes.setOnClickListener(view -> {
            if (guiInterface != null) guiInterface.onClickYes();
            dismiss();
        });
        // A back press or a touch outside closes the dialog without calling either callback.
        binding.btnNo.setOnClickListener(view -> {
            if (guiInterface != null) guiInterface.onClickNo();
            dismiss();
        });
        return binding.getRoot();
    }
}
