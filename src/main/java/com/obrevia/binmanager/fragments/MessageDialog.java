/*
 * A dialog fragment that inflates the message layout, removes the window title, shows the text
 * taken from its arguments and closes when OK is pressed.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obrevia.binmanager.R;

/**
 * Shows one message with an OK button that dismisses the dialog. Call setMessage before the dialog
 * is shown: it sets the fragment's arguments, which onCreateView reads.
 */
public class MessageDialog extends DialogFragment {
    private String message;
    private View rootView;
    private Activity activity;
    private TextView messageTextView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_message, null);
        // The title feature has to be requested before the dialog window's content is set, so it
        // is requested while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setUiElements();
        // When arguments exist, their message replaces the field; without arguments, the field
        // keeps whatever value it had.
        if (getArguments() != null) message = getArguments().getString("message");
        setData();
        return rootView;
    }

    private void setData() {
        // A NullPointerException from a missing dialog or view is printed and swallowed, so
        // onCreateView still returns the root view.
        try {
            messageTextView.setText(message);
            getDialog().setTitle(message);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    private void setUiElements() {
        setMessageTextView();
        setOkButton();
    }

    private void setMessageTextView() {
        messageTextView = rootView.findViewById(R.id.tv_message);
    }

    private void setOkButton() {
        Button buttonOk = rootView.findViewById(R.id.btn_ok);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        this.message = message;
        // Kept in the arguments too, so that a dialog the system rebuilds shows it again.
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
    }
}
