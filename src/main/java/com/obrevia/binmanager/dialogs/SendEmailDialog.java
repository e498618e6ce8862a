/*
 * Shows a title-less dialog that asks for a recipient email address and pre-fills it with the
 * address EmailProvider last saved. When Send is pressed with non-empty text, the address goes to
 * the registered GuiInterface, is saved for next time, and the dialog closes. When the field is
 * empty, a toast appears and the dialog stays open.
 */
package com.obrevia.binmanager.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.sharedPreferences.EmailProvider;

public class SendEmailDialog extends DialogFragment {


    public interface GuiInterface {
        void onClickSend(String recipientAddress);
    }

    private  GuiInterface guiInterface;

    /**
     * Without it, Send only saves the address and closes the dialog.
     */
    public void addGuiInterface(GuiInterface guiInterface)
    {
        this.guiInterface = guiInterface;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dialog_send_email, container);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Removes the dialog's title bar so only the inflated layout is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final EditText emailAddressEditText = view.findViewById(R.id.et_email_address);

        final String address=    EmailProvider.loadRecipientAddress(view.getContext());
        // A null or empty saved address leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(address)){
            emailAddressEditText.setText(address);
        }

        final Button send = view.findViewById(R.id.btn_send);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view)
            {
                // This checks only the length of the live text, so input made only of spaces
                // counts as non-empty and is passed on and saved.
                if (!TextUtils.isEmpty(emailAddressEditText.getText()))
                {
                    if (guiInterface != null) guiInterface.onClickSend(emailAddressEditText.getText().toString());
                    // The save runs after the listener, so a listener that reads EmailProvider
                    // still sees the previous address.
                    EmailProvider.saveRecipientAddress(view.getContext(),emailAddressEditText.getText().toString());

                    dismiss();
                }
                else
                {
                    Toast.makeText(view.getContext(), "Please enter email address",
                                   Toast.LENGTH_LONG).show();
                }
            }
        });

    }
}
