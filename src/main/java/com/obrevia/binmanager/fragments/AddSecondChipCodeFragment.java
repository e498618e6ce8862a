/*
 * Lets the user pair two chip codes, both arriving as Bluetooth messages. Each scan fills the
 * first or the second field in turn, as activeEditText directs. Save builds a SecondTag from the
 * two fields and passes it to RestCommands.setSavedSecondTag. The result comes back as local
 * broadcasts with action SetSecondTag.REQUEST_NAME, which the receiver turns into a progress
 * dialog, toasts, sounds and cleared fields. The receiver is registered only while the page is
 * visible and started.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.data.SecondTag;
import com.obrevia.binmanager.databinding.FragmentAddSecondChipCodeBinding;
import com.obrevia.binmanager.rest.RestCommand;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.rest.commands.SetSecondTag;
import com.obrevia.binmanager.utilities.SoundPlayer;
import com.obrevia.binmanager.utilities.log_system.Log;

public class AddSecondChipCodeFragment extends Fragment {

    public static final String TAG = "AddSecondChipCodeFragment";

    /**
     * Created on first use inside showProgressDialog and reused afterwards, so the same dialog
     * that showed "Sending..." is the one dismissed.
     */
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach and used as the Context for sounds, toasts, strings and
     * LocalBroadcastManager. It stays null until the fragment is attached.
     */
    private DashboardActivity activity;

    private FragmentAddSecondChipCodeBinding binding;

    /**
     *  if activeEditText == 0 -> field binding.etFirstChipCode
     *  if activeEditText == 1 -> field binding.etSecondChipCode
     */
    private int activeEditText;
    /**
     * The two values activeEditText can take; setScannedTag flips between them after every scan.
     */
    private static final int
            FIRST_TAG_EDIT_TEXT = 0,
            SECOND_TAG_EDIT_TEXT = 1;

    public AddSecondChipCodeFragment() {
        // A new instance always sends its first scan into the first chip-code field.
        activeEditText = FIRST_TAG_EDIT_TEXT;
    }

    public static AddSecondChipCodeFragment createInstance() {
        return new AddSecondChipCodeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be hosted by a DashboardActivity; any other host
        // fails here with a ClassCastException.
        this.activity = (DashboardActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the page registers the receiver and hiding it unregisters it, so only the
        // visible page reacts to SetSecondTag results.
        registerBroadcastReceiver(isVisibleToUser);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Back in front, the visible page listens again for what onStop stopped.
        registerBroadcastReceiver(getUserVisibleHint());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping always unregisters, whatever the visibility hint, and onStart registers again
        // if the page is still visible.
        registerBroadcastReceiver(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_second_chip_code, container, false);
        setUiElements();
        return binding.getRoot();
    }

    /**
     * Every Bluetooth message is treated as a scanned tag and handed to setScannedTag.
     */
    public void onNewBluetoothMessage(String message) {
        setScannedTag(message);
    }

    private void setUiElements() {
        /** Blocking software keyboard */
        binding.etFirstChipCode.setKeyListener(null);
        // With no key listener neither field can be typed into, so their values come only from
        // setScannedTag.
        binding.etSecondChipCode.setKeyListener(null);

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

    }

    /**
     * Scans alternate between the fields. Scan A goes into the first field and sets the flag to
     * SECOND; scan B goes into the second and sets it back to FIRST; a third scan C overwrites the
     * first field. Each field plays its own sound.
     */
    private void setScannedTag(String tag) {
        try {
            if (activeEditText == FIRST_TAG_EDIT_TEXT) {
                binding.etFirstChipCode.setText(tag);
                SoundPlayer.playScanNewtagMessage(activity);
                activeEditText = SECOND_TAG_EDIT_TEXT;
            } else {
                binding.etSecondChipCode.setText(tag);
                SoundPlayer.playOkSound(activity);
                activeEditText = FIRST_TAG_EDIT_TEXT;
            }
        }
        catch (NullPointerException e) {
            // The binding is null until onCreateView has run, so a scan that arrives before then
            // is only logged and the flag is left unchanged.
            Log.i(TAG, "UI items not exists, probably fragment isn't active", e);
        }
    }

    private void send() {
        try {
            // generate throws when either field is empty. The catch below turns that, or any
            // exception from setSavedSecondTag, into the same "not all data entered" toast.
            SecondTag secondTag = generate();
            RestCommands.setSavedSecondTag(activity, secondTag);
        }
        catch (Exception e) {
            Toast.makeText(activity, getString(R.string.not_all_data_entered), Toast.LENGTH_SHORT).show();
        }
    }

    private void clearFields() {
        binding.etFirstChipCode.setText("");
        binding.etSecondChipCode.setText("");
        // Resetting the flag means the next scan starts a new pair in the first field.
        activeEditText = FIRST_TAG_EDIT_TEXT;
    }

    private SecondTag generate() throws IllegalArgumentException {

        String oldTag = binding.etFirstChipCode.getText().toString();
        String newTag = binding.etSecondChipCode.getText().toString();

        // Both codes must be non-empty, and both are sent exactly as shown in the fields, without
        // trimming.
        if (TextUtils.isEmpty(oldTag) || TextUtils.isEmpty(newTag)) {
            throw new IllegalArgumentException();
        }
        else {
            SecondTag secondTag = new SecondTag();
            secondTag.setOldTag(oldTag);
            secondTag.setNewTag(newTag);
            return secondTag;
        }
    }

    private void registerBroadcastReceiver(boolean isRegister) {
        if (isRegister) {
            IntentFilter intentFilterSendSecondTag = new IntentFilter();
            intentFilterSendSecondTag.addAction(SetSecondTag.REQUEST_NAME);
            // Registered once however often this runs, so each result is handled once.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
            LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilterSendSecondTag);
        }
        else {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
        }
    }

    /** BEGIN Broadcast Receiver ------------------------------------------------------------------ */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // A broadcast without a status extra reads as -1.
            int status = intent.getIntExtra(RestCommand.STATUS_EXTRA, -1);

            if (action.equalsIgnoreCase(SetSecondTag.REQUEST_NAME)) {
                if (status == RestCommand.REST_SEND_STARTED_STATUS) {
                    showProgressDialog("Sending...");
                }
                else if (status == RestCommand.REST_ERROR_STATUS) {
                    // Passing null to showProgressDialog dismisses the dialog.
                    showProgressDialog(null);
                    String errorMessage = intent.getStringExtra(RestCommand.ERROR_MESSAGE_EXTRA);

                    // The server's error text is matched exactly. Only these two messages get a
                    // toast and a sound; any other error just dismisses the dialog and clears the
                    // fields.
                    if (errorMessage.equals("No data for this ChipCode.")) {
                        Toast.makeText(activity, getString(R.string.first_tag_is_unknown), Toast.LENGTH_SHORT).show();
                        SoundPlayer.playUnknownCustomer(activity);
                    }
                    /** Duplicate second tag */
                    else if (errorMessage.equals("Duplicate SecondChipCode")) {
                        Toast.makeText(activity, getString(R.string.second_tag_is_already_in_use), Toast.LENGTH_SHORT).show();
                        SoundPlayer.playTagIsAlreadyInTheSystemMessage(activity);
                    }
                    // Fields are cleared after every error, so the user must rescan the pair
                    // starting from the first field.
                    clearFields();

                }
                else if (status == RestCommand.REST_SUCCESS_STATUS) {
                    // On success the dialog closes, the fields reset and the flag returns to the
                    // first field before the confirmation toast and sound.
                    showProgressDialog(null);
                    clearFields();
                    Toast.makeText(activity, getString(R.string.successfully_sent), Toast.LENGTH_SHORT).show();
                    SoundPlayer.playJobCompletedMessage(activity);
                }
            }
        }
    };
    /** END Broadcast Receiver -------------------------------------------------------------------- */

    public void showProgressDialog(String text) {
        // The dialog is created once and cannot be cancelled by the user, so it stays up until a
        // later call passes null or empty text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }

        // Null or empty text hides the dialog; any other text replaces the message and shows it.
        if (text == null || TextUtils.isEmpty(text)) {
            progressDialog.dismiss();
        }
        else {
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }

}
