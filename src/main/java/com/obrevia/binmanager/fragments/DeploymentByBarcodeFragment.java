/*
 * Pairs a barcode, returned by BarCodeScanActivity, with an RFID code received as a Bluetooth
 * message. A stored setting picks the mode. In one, Save stores each pair with a timestamp in
 * Realm and Send Report emails a file built from the stored pairs, then deletes them. In the
 * other, Send posts the pair through RestCommands.chipCodeAssign, and the result arrives as local
 * broadcasts with action ChipCodeAssign.REQUEST_NAME. The receiver follows page visibility and is
 * unregistered on destroy. The report button shows how many pairs are stored and is refreshed in
 * onResume and after each save.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.BarCodeScanActivity;
import com.obrevia.binmanager.data.BarcodeRfidDeployment;
import com.obrevia.binmanager.databinding.FragmentDeployByBarcodeBinding;
import com.obrevia.binmanager.dialogs.SendEmailDialog;
import com.obrevia.binmanager.model.BarcodeRfidDeploymentModel;
import com.obrevia.binmanager.rest.RestCommand;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.rest.commands.ChipCodeAssign;
import com.obrevia.binmanager.sharedPreferences.SettingsProvider;
import com.obrevia.binmanager.utilities.Email;
import com.obrevia.binmanager.utilities.FileUtils;
import com.obrevia.binmanager.utilities.InternetConnection;
import com.obrevia.binmanager.utilities.SoundPlayer;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
* <p>DeploymentByBarcodeFragment</p>
* <p>Fragment for setting barcode and rfid deployments</p>
* <p>Deployments are saved locally for a report or sent to the server</p>
*/

public class DeploymentByBarcodeFragment extends Fragment {

    /**
     * Marks the barcode-scan request so that onActivityResult can pick out its result.
     */
    public static final int REQUEST_CODE = 0;

    private FragmentDeployByBarcodeBinding binding;
    /**
     * Replaced by a new dialog each time the view is created, through setUiElements.
     */
    private ProgressDialog progressDialog;

    public DeploymentByBarcodeFragment() {
    }

    public static DeploymentByBarcodeFragment newInstance() {
        return new DeploymentByBarcodeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_deploy_by_barcode, container, false);

        setUiElements();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the receiver on destroy in case the page was still visible and registered.
        unregisterReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible page listens for ChipCodeAssign results.
        if (isVisibleToUser) {
            registerReceiver();
        }
        else {
            unregisterReceiver();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any progress dialog still showing is dismissed whenever the fragment starts again, for
        // example on return from the scan activity.
        dismissProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan result for REQUEST_CODE fills the barcode field; a cancelled scan
        // leaves the old value.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                String barcodeValue = data.getStringExtra(BarCodeScanActivity.BARCODE_EXTRA);
                binding.etBarCode.setText(barcodeValue);
            }
        }

    }

    public void onNewBluetoothMessage(String message) {
        // Every Bluetooth message replaces the RFID field and plays the OK sound.
        SoundPlayer.playOkSound(getContext());
        binding.etRfidCode.setText(message);
    }

    private void clearFields() {
        binding.etBarCode.setText("");
        binding.etRfidCode.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The setting is read again on each resume. When it is on, only Send (a direct server
        // call) is shown; when it is off, only Save and Send Report (the local report path) are
        // shown.
        if (SettingsProvider.loadVerifyDataOnWis(getContext())) {
            binding.btnSave.setVisibility(View.GONE);
            binding.btnSendReport.setVisibility(View.GONE);
            binding.btnSend.setVisibility(View.VISIBLE);
        }
        else {
            binding.btnSave.setVisibility(View.VISIBLE);
            binding.btnSendReport.setVisibility(View.VISIBLE);
            binding.btnSend.setVisibility(View.GONE);
        }

        // Try-with-resources closes the Realm instance after counting. With 3 stored pairs the
        // label reads "SEND REPORT - 3"; with none it reads "SEND REPORT".
        try(Realm realm = Realm.getDefaultInstance()) {
            int size = BarcodeRfidDeploymentModel.load(realm).size();
            if (size > 0) {
                binding.btnSendReport.setText("SEND REPORT - " + size);
            } else {
                binding.btnSendReport.setText("SEND REPORT");
            }
        }
    }

    private void setUiElements() {

        setProgressDialog();

        /** Barcode scan */
        binding.btnScanBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BarCodeScanActivity.class);
                // The scanned value comes back through onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        binding.btnSendReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try (Realm realm = Realm.getDefaultInstance()) {
                    // The email dialog opens only if stored deployments exist; otherwise a toast
                    // says there is nothing to send.
                    if (BarcodeRfidDeploymentModel.load(realm).size() > 0) {
                        SendEmailDialog dialog = new SendEmailDialog();
                        dialog.addGuiInterface(new SendEmailDialog.GuiInterface() {
                            @Override
                            public void onClickSend(String targetEmail) {
                                // The report is built, emailed and the stored deployments deleted
                                // only when a connection exists. Offline, the stored pairs are
                                // kept.
                                if (InternetConnection.isConnected()) {
                                    String path = FileUtils.createDeploymentReport(getContext(), BarcodeRfidDeploymentModel.load(realm));
                                    Email.send(getContext(), targetEmail, path);
                                    BarcodeRfidDeploymentModel.delete();
                                } else {
                                    Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Shown through the activity's platform fragment manager with an empty
                        // tag.
                        dialog.show(getActivity().getFragmentManager(), "");
                    } else {
                        Toast.makeText(v.getContext(), "No data to send", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String barcode = binding.etBarCode.getText().toString();
                String rfidCode = binding.etRfidCode.getText().toString();

                // The barcode is checked before the RFID code, so only the first missing value is
                // reported.
                if (barcode.isEmpty()) {
                    Toast.makeText(getContext(), R.string.scan_bar_Code, Toast.LENGTH_SHORT).show();
                } else if (rfidCode.isEmpty()) {
                    Toast.makeText(getContext(), R.string.scan_bin_chip, Toast.LENGTH_SHORT).show();
                } else {
                    // Timestamps use a 24-hour time with seconds, then day/month/four-digit year,
                    // with the UK locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.UK);
                    BarcodeRfidDeployment deployment = new BarcodeRfidDeployment();
                    deployment.setDate(sdf.format(new Date()));
                    deployment.setBarcode(barcode);
                    deployment.setRfidCode(rfidCode);

                    // The fields are cleared only after the pair is saved, so a failed save leaves
                    // nothing half-cleared by this code.
                    BarcodeRfidDeploymentModel.save(deployment);
                    clearFields();

                    // Refreshes the report count in the same way as onResume, so the label
                    // includes the pair just saved.
                    try (Realm realm = Realm.getDefaultInstance()) {
                        int size = BarcodeRfidDeploymentModel.load(realm).size();
                        if (size > 0) {
                            binding.btnSendReport.setText("SEND REPORT - " + size);
                        } else {
                            binding.btnSendReport.setText("SEND REPORT");
                        }
                    }

                    // The Saved sound plays 500 ms later, posted to a Handler on the current
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            SoundPlayer.playSaved(getContext());
                        }}, 500);
                }
            }
        });

        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String barcode = binding.etBarCode.getText().toString();
                String rfidCode = binding.etRfidCode.getText().toString();

                if (barcode.isEmpty()) {
                    Toast.makeText(getContext(), R.string.scan_bar_Code, Toast.LENGTH_SHORT).show();
                } else if (rfidCode.isEmpty()) {
                    Toast.makeText(getContext(), R.string.scan_bin_chip, Toast.LENGTH_SHORT).show();
                } else {
                    // The fields stay filled here; the receiver clears them once the request ends,
                    // whether it succeeds or fails.
                    RestCommands.chipCodeAssign(getContext(), barcode, rfidCode);
                }
            }
        });

    }


    private void setProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
    }

    /**
     * Does nothing if the dialog was never created; otherwise it shows the message as a
     * non-cancellable dialog.
     */
    private void showProgressDialog(int messageID) {
        if (progressDialog != null) {
            progressDialog.setMessage(getString(messageID));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilterChipCodeAssign = new IntentFilter();
        intentFilterChipCodeAssign.addAction(ChipCodeAssign.REQUEST_NAME);

        // This registration is undone by unregisterReceiver when the page is hidden or destroyed.
        LocalBroadcastManager
                .getInstance(getContext())
                .registerReceiver(broadcastReceiver, intentFilterChipCodeAssign);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager
                .getInstance(getContext())
                .unregisterReceiver(broadcastReceiver);
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int status = intent.getIntExtra(RestCommand.STATUS_EXTRA, -1);

            if (action.equalsIgnoreCase(ChipCodeAssign.REQUEST_NAME)) {
                // A started status shows the dialog. Any other status ends the request: it clears
                // the fields and dismisses the dialog, even if the status matches neither success
                // nor error.
                if (status == RestCommand.REST_SEND_STARTED_STATUS) {
                    showProgressDialog(R.string.sending_data_to_server);
                } else {
                    clearFields();
                    dismissProgressDialog();
                    if (status == RestCommand.REST_SUCCESS_STATUS) {
                        SoundPlayer.playJobCompletedMessage(getContext());
                        Toast.makeText(getContext(), R.string.job_done, Toast.LENGTH_SHORT).show();
                    } else if (status == RestCommand.REST_ERROR_STATUS){
                        String errorMessage = intent.getStringExtra(RestCommand.ERROR_MESSAGE_EXTRA);
                        // Every error message is shown as a toast; errors whose text contains
                        // "already exist" also play the tag-already-in-system sound.
                        if(errorMessage.contains("already exist")) {
                            SoundPlayer.playTagIsAlreadyInTheSystemMessage(getContext());
                        }
                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };
}
