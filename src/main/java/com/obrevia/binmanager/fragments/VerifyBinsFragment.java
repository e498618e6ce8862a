/*
 * Looks up a scanned bin and its customer in the local Realm store, shows them, and saves a
 * changed second chip code, bin type and waste type both locally and through RestCommands. Codes
 * arrive through onNewBluetoothMessage or, in barcode mode, from BarCodeScanActivity via
 * onActivityResult. They pass through searchInfoBy and getBinParameters into currentCustomer and
 * currentBin, which setInformation then renders into the text fields and spinners. Spinner changes
 * and edits to the second-scan field choose which of the two bottom bars, rlBottom1 or rlBottom2,
 * is visible. updateBin reads the same shared state, and clearAllFields resets it after each save
 * or mode switch.
 */
package com.obrevia.binmanager.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.BarCodeScanActivity;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.BinForSending;
import com.obrevia.binmanager.data.BinType;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.WasteType;
import com.obrevia.binmanager.databinding.FragmentVerifyBinsBinding;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.sync.SyncManager;
import com.obrevia.binmanager.utilities.SoundPlayer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VerifyBinsFragment extends Hilt_VerifyBinsFragment {

    @Inject
    SyncManager syncManager;

    /**
     * Customer that owns currentBin, set by getBinParameters and nulled by clearAllFields;
     * updateBin reads its ref id to build the REST request.
     */
    private Customer currentCustomer;
    private FragmentVerifyBinsBinding binding;
    private ProgressDialog progressDialog;

    private DashboardActivity activity;
    /**
     * Bin picked out of currentCustomer's bins by the last lookup; null means no bin is loaded, so
     * updateBin does nothing and the second-scan watcher leaves the bottom bars alone.
     */
    private Bin currentBin = null;

    private int scanType = 0; // 0 - RFID, 1 - Barcode
    /**
     * Detached copies loaded once in onCreateView; list order defines the spinner positions held
     * in currentTypePosition and currentWastePosition.
     */
    private List<BinType> binTypes;
    private List<WasteType> wasteTypes;
    /**
     * Index into binTypes, not a type id; updateBin turns it into an id with
     * binTypes.get(currentTypePosition).getId().
     */
    private int currentTypePosition = 0;
    private int currentWastePosition = 0;

    public static VerifyBinsFragment newInstance() {
        return new VerifyBinsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a DashboardActivity; the stored
        // reference serves as Context for adapters, sounds and the progress dialog.
        activity = (DashboardActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_verify_bins, container, false);

        // copyFromRealm detaches the results, so the lists stay usable after try-with-resources
        // closes the Realm.
        try (Realm realm = Realm.getDefaultInstance()) {
            binTypes = realm.copyFromRealm(BinTypeModel.load(realm));
            wasteTypes = realm.copyFromRealm(WasteTypesModel.load(realm));
        }

        setUiElements();


        return binding.getRoot();
    }

    private void setUiElements() {
        setScanTypeVisual();

        // Both exit buttons only reset the form; nothing is saved.
        binding.exitButton1.setOnClickListener(v -> clearAllFields());
        binding.exitButton2.setOnClickListener(v -> clearAllFields());

        binding.rlBottom1.setVisibility(View.VISIBLE);
        binding.rlBottom2.setVisibility(View.GONE);

        binding.updateButton.setOnClickListener(v -> updateBin());

        // Switching mode clears any loaded bin, so a code already in the fields is never reused
        // under the other lookup rule.
        binding.switchRFID.setOnClickListener(v -> {
            scanType = 0;
            clearAllFields();
            binding.tvFirstRfidTitle.setText("RFID 1");
            setScanTypeVisual();
        });

        binding.switchBarcode.setOnClickListener(v -> {
            scanType = 1;
            clearAllFields();
            binding.tvFirstRfidTitle.setText("Barcode/RFID 1");
            setScanTypeVisual();
            // Request code 0 must match the check in onActivityResult for the scanned barcode to
            // be looked up.
            startActivityForResult(new Intent(getActivity(), BarCodeScanActivity.class), 0);
        });

        binding.secondEditRFID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.secondScan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Compares the scan with the stored second chip code case-insensitively: "ab12"
            // against "AB12" keeps rlBottom1, any other text shows rlBottom2. With no bin loaded,
            // or a bin without a second chip code, the bars are left unchanged.
            @Override
            public void afterTextChanged(Editable s) {
                if (currentBin != null && currentBin.getSecondChipCode() != null) {
                    if (!currentBin.getSecondChipCode().equalsIgnoreCase(binding.secondScan.getText().toString())) {
                        binding.rlBottom1.setVisibility(View.GONE);
                        binding.rlBottom2.setVisibility(View.VISIBLE);
                    } else {
                        binding.rlBottom1.setVisibility(View.VISIBLE);
                        binding.rlBottom2.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    /**
     * The Realm opened here serves both the duplicate check and the write transaction and is
     * closed on every return path.
     */
    private void updateBin() {
        try (Realm realm = Realm.getDefaultInstance()) {
            if (currentBin == null)
                return;

            // Both second-code fields must be non-empty; otherwise a toast is shown and nothing is
            // written.
            if (TextUtils.isEmpty(binding.secondEditRFID.getText()) || TextUtils.isEmpty(binding.secondScan.getText())) {
                Toast.makeText(getContext(), R.string.second_chip_code_is_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            // A scanned code for which BinModel.checkForExist returns true stops the save with a
            // toast.
            if (BinModel.checkForExist(realm, String.valueOf(binding.secondScan.getText()))) {
                Toast.makeText(getContext(), R.string.second_chip_code_exists, Toast.LENGTH_SHORT).show();
                return;
            }

            // Starts from the typed code and switches to the scanned code unless the two Editable
            // objects compare equal.
            String secondChipCode = String.valueOf(binding.secondEditRFID.getText());
            if (!binding.secondEditRFID.getText().equals(binding.secondScan.getText()))
                secondChipCode = String.valueOf(binding.secondScan.getText());

            // Current spinner positions are turned into the ids stored on the bin, e.g. position 2
            // stores binTypes.get(2).getId().
            int binTypeId = binTypes.get(currentTypePosition).getId();
            int wasteTypeId = wasteTypes.get(currentWastePosition).getId();

            int currentBinId = currentBin.getId();

            // A separate final copy is needed because secondChipCode is reassigned above and the
            // anonymous Transaction can only capture effectively final locals.
            String finalSecondChipCode = secondChipCode;
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The bin is looked up again by id inside the transaction, and that instance
                    // is the one modified.
                    Bin bin = realm.where(Bin.class).equalTo("id", currentBinId).findFirst();
                    bin.setSecondChipCode(finalSecondChipCode);
                    bin.setBinType(binTypeId);
                    bin.setWasteType(wasteTypeId);
                }
            });

            // Sends a one-element list for this customer, keyed by its ref id, after the local
            // write has been made.
            List<BinForSending> bins = new ArrayList<>();
            bins.add(new BinForSending(String.valueOf(currentCustomer.getRefId()), currentBin));
            RestCommands.updateCustomerBins(requireContext(), String.valueOf(currentCustomer.getRefId()), "", bins);

            // Resets the form so the next scan starts from an empty state.
            clearAllFields();
        }
    }

    /**
     * Fills both spinners from the cached lists and preselects the bin's current type and waste
     * type; does nothing if either list is null or empty.
     */
    private void setBinTypesSpinners() {
        if (binTypes == null || binTypes.isEmpty())
            return;

        if (wasteTypes == null || wasteTypes.isEmpty())
            return;

        List<String> binTypeNames = new ArrayList<>();
        List<String> wasteTypeNames = new ArrayList<>();

        // A null description shows as an empty entry so list positions stay aligned with binTypes.
        // If no id matches, the position kept from the previous selection stays in use.
        for (int i = 0; i < binTypes.size(); i++) {
            if (binTypes.get(i).getDescription() == null)
                binTypeNames.add("");
            else
                binTypeNames.add(binTypes.get(i).getDescription());

            if (binTypes.get(i).getId() == currentBin.getBinType())
                currentTypePosition = i;
        }

        for (int j = 0; j < wasteTypes.size(); j++) {
            if (wasteTypes.get(j).getDescription() == null)
                wasteTypeNames.add("");
            else
                wasteTypeNames.add(wasteTypes.get(j).getDescription());

            if (wasteTypes.get(j).getId() == currentBin.getWasteType())
                currentWastePosition = j;
        }

        // Adapters are built on the host activity, with the standard Android spinner row layouts.
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, binTypeNames);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<String> wasteTypeAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, wasteTypeNames);
        wasteTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        binding.typesSpinner.setAdapter(typeAdapter);
        binding.typesSpinner.setPrompt("Bin Types");
        // Selection is set before the listener is attached, so the preselected index equals
        // currentTypePosition and keeps rlBottom1 showing if Android reports it.
        binding.typesSpinner.setSelection(currentTypePosition);
        binding.typesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares with the last selection, not the bin's stored type. If the stored index
                // is 2 and the user picks 0, rlBottom2 shows; picking 2 again still shows
                // rlBottom2, because the position is now 0.
                if (currentTypePosition != position) {
                    binding.rlBottom1.setVisibility(View.GONE);
                    binding.rlBottom2.setVisibility(View.VISIBLE);
                } else {
                    binding.rlBottom1.setVisibility(View.VISIBLE);
                    binding.rlBottom2.setVisibility(View.GONE);
                }
                currentTypePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.wasteSpinner.setAdapter(wasteTypeAdapter);
        binding.wasteSpinner.setPrompt("Waste Types");
        // Same preselect-then-listen order and change detection as the bin-type spinner, against
        // currentWastePosition.
        binding.wasteSpinner.setSelection(currentWastePosition);
        binding.wasteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (currentWastePosition != position) {
                    binding.rlBottom1.setVisibility(View.GONE);
                    binding.rlBottom2.setVisibility(View.VISIBLE);
                } else {
                    binding.rlBottom1.setVisibility(View.VISIBLE);
                    binding.rlBottom2.setVisibility(View.GONE);
                }
                currentWastePosition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setScanTypeVisual() {
        binding.switchRFID.setSelected(scanType == 0);
        binding.switchBarcode.setSelected(scanType == 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the barcode scanner started in setUiElements triggers a
        // lookup.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            searchInfoBy(data.getStringExtra(BarCodeScanActivity.BARCODE_EXTRA));
        }
    }

    /**
     * Empty codes are ignored. With firstRFID already filled, the code counts as the second scan;
     * otherwise it starts a new lookup.
     */
    public void onNewBluetoothMessage(String codeString) {
        if (!TextUtils.isEmpty(codeString)) {
            if (!TextUtils.isEmpty(binding.firstRFID.getText())) {
                // Setting secondScan fires its text watcher, which may pick a bar; the next lines
                // force rlBottom2 regardless.
                binding.secondScan.setText(codeString);

                binding.rlBottom1.setVisibility(View.GONE);
                binding.rlBottom2.setVisibility(View.VISIBLE);

                // The typed-code field is filled only while empty, so an existing second code is
                // kept and the two fields can differ.
                if (TextUtils.isEmpty(binding.secondEditRFID.getText())) {
                    binding.secondEditRFID.setText(codeString);

                    binding.rlBottom1.setVisibility(View.GONE);
                    binding.rlBottom2.setVisibility(View.VISIBLE);
                }

            } else
                searchInfoBy(codeString);
        }
    }

    /**
     * Clears state first so that a failed lookup never leaves the previous bin and customer in
     * place.
     */
    private void searchInfoBy(String code) {
        clearAllFields();
        getBinParameters(code);
    }

    private void getBinParameters(String code) {
        try (Realm realm = Realm.getDefaultInstance()) {
            // In RFID mode the first chip code is tried before the second; barcode mode matches
            // only the barcode.
            if (scanType == 0) {
                currentCustomer = CustomerModel.getByBinFirstChipCode(realm, code);

                if (currentCustomer != null) {
                    // Matching is case-insensitive and the loop has no break, so when several bins
                    // match, the last one becomes currentBin.
                    for (int i = 0; i < currentCustomer.getBins().size(); i++) {
                        Bin bin = currentCustomer.getBins().get(i);
                        if (bin.getChipCode() != null && bin.getChipCode().equalsIgnoreCase(code))
                            currentBin = bin;
                    }

                    setInformation();
                } else {
                    currentCustomer = CustomerModel.getByBinSecondChipCode(realm, code);

                    if (currentCustomer != null) {
                        for (int i = 0; i < currentCustomer.getBins().size(); i++) {
                            Bin bin = currentCustomer.getBins().get(i);
                            if (bin.getSecondChipCode() != null && bin.getSecondChipCode().equalsIgnoreCase(code))
                                currentBin = bin;
                        }

                        setInformation();
                    } else {
                        // For an unknown code, the raw code is shown in firstRFID, a sound plays
                        // and the customer text reports an unknown customer; currentBin stays
                        // null.
                        clearAllFields();
                        binding.firstRFID.setText(code);
                        SoundPlayer.playUnknownCustomer(activity);
                        binding.customerInformation.setText(getString(R.string.unknown_customer));
                    }
                }
            } else {
                currentCustomer = CustomerModel.getByBinBarCode(realm, code);

                if (currentCustomer != null) {
                    for (int i = 0; i < currentCustomer.getBins().size(); i++) {
                        Bin bin = currentCustomer.getBins().get(i);
                        if (bin.getBarcode() != null && bin.getBarcode().equalsIgnoreCase(code))
                            currentBin = bin;
                    }

                    setInformation();
                } else {
                    clearAllFields();
                    binding.firstRFID.setText(code);
                    SoundPlayer.playUnknownCustomer(activity);
                    binding.customerInformation.setText(getString(R.string.unknown_customer));
                }
            }
        }
    }

    private void setInformation() {
        // Title and text depend on which identifiers the bin has: barcode "B1" with chip "C9"
        // shows "Barcode/RFID 1" and "B1 / C9". With neither, both stay as they were.
        if (!TextUtils.isEmpty(currentBin.getBarcode()) && !TextUtils.isEmpty(currentBin.getChipCode())) {
            binding.tvFirstRfidTitle.setText("Barcode/RFID 1");
            binding.firstRFID.setText(currentBin.getBarcode() + " / " + currentBin.getChipCode());
        } else if (!TextUtils.isEmpty(currentBin.getBarcode()) && TextUtils.isEmpty(currentBin.getChipCode())) {
            binding.tvFirstRfidTitle.setText("Barcode");
            binding.firstRFID.setText(currentBin.getBarcode());
        } else if (TextUtils.isEmpty(currentBin.getBarcode()) && !TextUtils.isEmpty(currentBin.getChipCode())) {
            binding.tvFirstRfidTitle.setText("RFID 1");
            binding.firstRFID.setText(currentBin.getChipCode());
        }

        // A literal "null" string is treated like a missing second chip code and shows an empty
        // field.
        if (currentBin.getSecondChipCode() != null && !currentBin.getSecondChipCode().equalsIgnoreCase("null"))
            binding.secondEditRFID.setText(currentBin.getSecondChipCode());
        else
            binding.secondEditRFID.setText("");

        String customerName = currentCustomer.getName();
        String customerRefId = currentCustomer.getRefId();
        String customerAddress = currentCustomer.getFullAddress();

        // Builds three lines: name, "Customer: " plus ref id, then the full address.
        String customerInfo = "" + customerName + "\n" + "Customer: " + customerRefId + "\n" + customerAddress;

        binding.customerInformation.setText(customerInfo);

        // Runs last because it reads currentBin's type ids to preselect the spinners.
        setBinTypesSpinners();
    }

    private void clearAllFields() {
        // Nulling currentBin first means the watcher fired by clearing secondScan below changes no
        // bars; the last two lines then restore rlBottom1.
        currentBin = null;
        currentCustomer = null;
        binding.firstRFID.setText("");
        binding.secondEditRFID.setText("");
        binding.customerInformation.setText("Please scan the bin…");
        binding.secondScan.setText("");

        binding.rlBottom1.setVisibility(View.VISIBLE);
        binding.rlBottom2.setVisibility(View.GONE);
    }

    /**
     * One non-cancelable dialog is created on first use and reused. Null or empty text dismisses
     * it; any other text sets the message and shows it.
     */
    public void showProgressDialog(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
        }

        if (text == null || TextUtils.isEmpty(text))
            progressDialog.dismiss();
        else {
            progressDialog.setMessage(text);
            progressDialog.show();
        }
    }
}
