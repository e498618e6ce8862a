/*
 * Screen for editing an existing bin, identified by an intent extra, together with the customer
 * that owns it. onCreate loads the bin and the customer from Realm, then setUiElements copies the
 * stored barcode, chip codes and types into the form and wires scanning, cancel and save. On save,
 * updateBin checks only the values that changed, writes all of them to the stored bin in an
 * asynchronous Realm transaction and closes the screen. Once that transaction commits,
 * updateCustomerBin sends the bin through RestCommands. Barcode scans arrive in onActivityResult
 * and chip-code scans arrive in onScan.
 */
package com.obrevia.binmanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.arrayAdapters.BinTypesArrayAdapter;
import com.obrevia.binmanager.arrayAdapters.WasteTypesArrayAdapter;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.BinForSending;
import com.obrevia.binmanager.data.BinType;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.data.WasteType;
import com.obrevia.binmanager.databinding.FragmentEditOnsiteAuditBinding;
import com.obrevia.binmanager.listAdapters.OnsiteAuditAdapter;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.sync.SyncManager;
import com.obrevia.binmanager.utilities.SoundPlayer;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditCustomerBinActivity extends Hilt_EditCustomerBinActivity {

    /**
     * Request code for the barcode scanner; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int REQUEST_CODE = 0;
    private final static String TAG = EditCustomerBinActivity.class.getSimpleName();
    private FragmentEditOnsiteAuditBinding binding;
    private Customer customer;
    /**
     * Loaded in getNewBinDetails; updateBin compares the form against it, and updateCustomerBin
     * sends it.
     */
    private Bin currentBin;
    /**
     * Kept as a plain id because the asynchronous transaction looks the bin up again in its own
     * Realm instance.
     */
    private int binId;

    @Inject
    SyncManager syncManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_edit_onsite_audit);
        // Must run before setUiElements, which dereferences both the bin and the customer.
        getNewBinDetails();
        setUiElements();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * get new Bin details
     */
    private void getNewBinDetails() {

        Intent intent = getIntent();
        // A missing extra gives 0, which is then looked up like any other id.
        binId = intent.getIntExtra(OnsiteAuditAdapter.BIN_ID_EXTRA, 0);

        try (Realm realm = Realm.getDefaultInstance()) {

            //get bin info
            currentBin = BinModel.getById(realm, binId);
            //get customer info
            customer = CustomerModel.getByBinId(realm, binId);
        }
    }

    /**
     * set UI elements for the bin
     */
    private void setUiElements() {

        binding.tvCustomerName.setText(customer.getName());
        binding.tvCustomerNumber.setText(String.valueOf(customer.getId()));
        binding.etBarcode.setText(currentBin.getBarcode());
        binding.etRfid1.setText(currentBin.getChipCode());
        binding.etRfid2.setText(currentBin.getSecondChipCode());

        //setup bintype and wastetype spinners
        try (Realm realm = Realm.getDefaultInstance()) {

            BinTypesArrayAdapter binTypesAdapter = new BinTypesArrayAdapter(this, BinTypeModel.load(realm));
            binding.spBinType.setAdapter(binTypesAdapter);
            // The stored type id is resolved to an object so that getPosition can find that
            // object's index in the adapter list and preselect it.
            BinType binTypeSelected = BinTypeModel.get(realm, currentBin.getBinType());
            binding.spBinType.setSelection(binTypesAdapter.getPosition(binTypeSelected));

            WasteTypesArrayAdapter wasteTypesAdapter = new WasteTypesArrayAdapter(this, WasteTypesModel.load(realm));
            binding.spWasteType.setAdapter(wasteTypesAdapter);
            WasteType wasteTypeSelected = WasteTypesModel.get(realm, currentBin.getWasteType());
            binding.spWasteType.setSelection(wasteTypesAdapter.getPosition(wasteTypeSelected));
        }
        //scan button to scan barcodes
        binding.btnScanBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //scan barcode
                Intent intent = new Intent(getApplicationContext(), BarCodeScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        //scan rfidOne to get rfids for a bin
        binding.btnScanRefidOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values 0 and 1 come back as refId in onScan, where setNewRefID uses them to
                // pick the first or the second chip field.
                scanChipCode(0);
            }
        });
        //scan rfidTwo to get rfids for a bin
        binding.btnScanRefidTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanChipCode(1);
            }
        });
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateBin closes the screen once the values pass; after a validation toast it
                // stays open.
                updateBin();
            }
        });
    }

    /**
     * get barcode details
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scanner result replaces the barcode text; a cancel keeps the current
        // text.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String barcode = data.getStringExtra(BarCodeScanActivity.BARCODE_EXTRA);
                binding.etBarcode.setText(barcode);
            }
        }
    }

    /**
     * set new chip code
     *
     * @param refId       refId
     * @param chipCodeToSave new chip code
     */
    private void setNewRefID(int refId, String chipCodeToSave) {
        // A refId other than 0 or 1 changes neither field.
        switch (refId) {
            case 0:
                binding.etRfid1.setText(chipCodeToSave);
                break;
            case 1:
                binding.etRfid2.setText(chipCodeToSave);
                break;
        }
    }

    /**
     * Update Bin with new details
     */
    private void updateBin() {

        try (Realm realm = Realm.getDefaultInstance()) {

            String newBarcode = binding.etBarcode.getText().toString();
            String newFirstRfid = binding.etRfid1.getText().toString();
            String newSecondRfid = binding.etRfid2.getText().toString();

            // copyFromRealm gives unmanaged copies, because Realm objects are bound to the thread
            // that loaded them, and these ids are read inside the background transaction.
            BinType newBinType = realm.copyFromRealm((BinType) binding.spBinType.getSelectedItem());
            WasteType newWasteType = realm.copyFromRealm((WasteType) binding.spWasteType.getSelectedItem());

            // A field is checked only when it differs from the stored value, so keeping the
            // current barcode never runs the duplicate lookup, which would find this same bin; for
            // example, stored X with field X is skipped, while an empty field shows
            // barcode_is_empty.
            try {
                if (!currentBin.getBarcode().equals(newBarcode)) {

                    if (newBarcode.isEmpty()) {
                        Toast.makeText(this, R.string.barcode_is_empty, Toast.LENGTH_SHORT).show();
                        // Returning here also closes the realm opened above, and no transaction is
                        // started.
                        return;
                    } else if (BinModel.getByBarCode(realm, newBarcode) != null) {
                        Toast.makeText(this, R.string.barcode_already_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (NullPointerException e) {
                // A null stored barcode makes equals throw, which skips this field's checks
                // entirely, so any new value is accepted, whether empty or not.
                Log.d(TAG, "updateBin: barcode doesn't exist", e);
            }

            try {
                // Chip codes follow the same rules as the barcode, but they are matched against
                // both chip columns of all bins.
                if (!currentBin.getChipCode().equals(newFirstRfid)) {

                    if (newFirstRfid.isEmpty()) {
                        Toast.makeText(this, R.string.first_chip_code_is_empty, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (BinModel.getByFirstOrSecondChipCode(realm, newFirstRfid) != null) {
                        Toast.makeText(this, R.string.first_chip_code_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (NullPointerException e) {
                Log.d(TAG, "updateBin: first chip code doesn't exist", e);
            }

            try {
                if (!currentBin.getSecondChipCode().equals(newSecondRfid)) {

                    if (newSecondRfid.isEmpty()) {
                        Toast.makeText(this, R.string.second_chip_code_is_empty, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (BinModel.getByFirstOrSecondChipCode(realm, newSecondRfid) != null) {
                        Toast.makeText(this, R.string.second_chip_code_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            } catch (NullPointerException e) {
                Log.d(TAG, "updateBin: second chip code doesn't exist", e);
            }

            // The write runs on a background thread with its own Realm, which is why the bin is
            // fetched again by binId and the types were copied beforehand.
            realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm transactionRealm) {
                            Bin bin = transactionRealm.where(Bin.class)
                                    .equalTo("id", binId).findFirst();
                            bin.setBarcode(newBarcode);
                            bin.setChipCode(newFirstRfid);
                            bin.setSecondChipCode(newSecondRfid);
                            bin.setBinType(newBinType.getId());
                            bin.setWasteType(newWasteType.getId());
                            bin.setPending();
                        }
                    },
                    new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // onSuccess runs only after the write has committed, so the server
                            // update is sent only for a bin whose new values are stored.
                            updateCustomerBin();
                        }
                    });
            // finish does not wait for the transaction, so the success callback can run after the
            // screen has begun closing.
            finish();
        }
    }

    private void updateCustomerBin() {

        try (Realm realm = Realm.getDefaultInstance()) {

            List<BinForSending> updateBins = new ArrayList<>();

            // When a not-synced task is stored for this bin, its id is added to the BinForSending;
            // otherwise the two-argument form is used.
            NotSyncBinTask notSyncBinTask = NotSyncBinTaskModel
                    .getNotSyncBinTaskByBinId(realm, currentBin.getId());

            //set the bin ref id notSyncBinTask id saved in local db
            if(notSyncBinTask != null) {
                updateBins.add(new BinForSending(String.valueOf(customer.getRefId()), currentBin, notSyncBinTask.getId()));
            } else {
                updateBins.add(new BinForSending(String.valueOf(customer.getRefId()), currentBin));
            }

            // The customer's ref id is passed as a string, both in the payload item and in the
            // call itself.
            RestCommands.updateCustomerBins(this, String.valueOf(customer.getRefId()),
                    "", updateBins);
        }
    }

    @Override
    public void onScan(int refId, String scannedCode, boolean isApproved) {
        // Unapproved scans are ignored: no sound plays and no field changes.
        if (isApproved) {
            SoundPlayer.playOkSound(EditCustomerBinActivity.this);
            setNewRefID(refId, scannedCode);
        }
    }

}
