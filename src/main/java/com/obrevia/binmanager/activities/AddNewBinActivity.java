/*
 * Screen for registering a new bin for one customer, whose id arrives as an intent extra. onCreate
 * loads that customer, then setUiElements shows the customer's name and id, fills the bin-type and
 * waste-type spinners from Realm and wires the buttons. The barcode field is filled from the
 * result of BarCodeScanActivity, and the two chip-code fields are filled from onScan callbacks
 * that follow the inherited scanChipCode requests. Save runs createNewBin, which checks the
 * fields, stores the bin under the customer, hands it to RestCommands and closes the screen.
 */
package com.obrevia.binmanager.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.arrayAdapters.BinTypesArrayAdapter;
import com.obrevia.binmanager.arrayAdapters.WasteTypesArrayAdapter;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.BinType;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.WasteType;
import com.obrevia.binmanager.databinding.ActivityAddNewBinBinding;
import com.obrevia.binmanager.fragments.OnsiteAuditFragment;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.sync.SyncManager;
import com.obrevia.binmanager.utilities.SoundPlayer;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AddNewBinActivity extends Hilt_AddNewBinActivity {

    /**
     * Request code for the barcode scanner; onActivityResult reacts only to results that carry
     * this code.
     */
    public static final int REQUEST_CODE = 0;

    private ActivityAddNewBinBinding binding;

    /**
     * Set once in onCreate and then read by setUiElements and createNewBin, both of which
     * dereference it.
     */
    private Customer customer;

    @Inject
    SyncManager syncManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_new_bin);
        // getCustomer must run first, because setUiElements reads the customer's name and id.
        getCustomer();
        setUiElements();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * get barcode details
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed scan leaves the barcode field as it was.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String barcode = data.getStringExtra(BarCodeScanActivity.BARCODE_EXTRA);
                binding.etBarcode.setText(barcode);
            }
        }
    }

    @Override
    public void onScan(int refId, String scannedCode, boolean isApproved) {
        // Unapproved scans are dropped: no sound plays and no field changes.
        if (isApproved) {
            SoundPlayer.playOkSound(AddNewBinActivity.this);
            setNewRefID(refId, scannedCode);
        }
    }

    /**
     * set bin details
     */
    private void setUiElements() {

        binding.tvCustomerName.setText(customer.getName());
        binding.tvCustomerNumber.setText(String.valueOf(customer.getId()));

        //setup bintype and wastetype spinners
        try (Realm realm = Realm.getDefaultInstance()) {
            binding.spBinType.setAdapter(new BinTypesArrayAdapter(this, BinTypeModel.load(realm)));
            binding.spWasteType.setAdapter(new WasteTypesArrayAdapter(this, WasteTypesModel.load(realm)));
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
                // The index passed here comes back as refId in onScan, where setNewRefID maps 0 to
                // the first chip-code field.
                scanChipCode(0);
            }
        });
        //scan rfidTwo to get rfids for a bin
        binding.btnScanRefidTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 sends the scanned code to the second chip-code field.
                scanChipCode(1);
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.btnSave.setText(R.string.save_canvas);
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createNewBin();
            }
        });
    }

    private void getCustomer() {
        Intent intent = getIntent();
        // A missing extra gives 0, which is then looked up like any other id.
        int customerId = intent.getIntExtra(OnsiteAuditFragment.CUSTOMER_ID_EXTRA, 0);
        try (Realm realm = Realm.getDefaultInstance()) {
            customer = CustomerModel.getById(realm, customerId);
        }
    }

    /**
     * create a new bin for the customer and save it
     */
    private void createNewBin() {

        // Every early return below closes this realm and skips finish, so after a warning toast
        // the screen stays open with the user's input.
        try (Realm realm = Realm.getDefaultInstance()) {

            //create new bin from parameters
            int wasteTypeId = ((WasteType) binding.spWasteType.getSelectedItem()).getId();
            int binTypeId = ((BinType) binding.spBinType.getSelectedItem()).getId();
            String barcode = binding.etBarcode.getText().toString();
            String chipCode1 = binding.etRfid1.getText().toString();
            String chipCode2 = binding.etRfid2.getText().toString();

            // At least one identifier is required; for example, a barcode with both chip fields
            // empty passes this check.
            if (TextUtils.isEmpty(barcode)
                    && TextUtils.isEmpty(chipCode1) && TextUtils.isEmpty(chipCode2)) {
                //return warning if there aren't barcodes and chip codes
                Toast.makeText(this, R.string.barcodes_is_not_selected, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!barcode.isEmpty() && BinModel.getByBarCode(realm, barcode) != null) {
                //return warning if the barcode already exists
                Toast.makeText(this, R.string.barcode_already_exists, Toast.LENGTH_SHORT).show();
                return;
            }
            // Chip codes are matched against both chip columns of existing bins, so a code already
            // stored as any bin's second chip also blocks its use as a first chip.
            if (!chipCode1.isEmpty() && BinModel.getByFirstOrSecondChipCode(realm, chipCode1) != null) {
                //return warning if the first chip code already exists
                Toast.makeText(this, R.string.first_chip_code_exists, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!chipCode2.isEmpty() && BinModel.getByFirstOrSecondChipCode(realm, chipCode2) != null) {
                //return warning if the second chip code already exists
                Toast.makeText(this, R.string.second_chip_code_exists, Toast.LENGTH_SHORT).show();
                return;
            }

            //get current seconds
            int currentTimeSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            //create a new bin then
            Bin newBin = new Bin();

            newBin.setId(currentTimeSeconds);
            newBin.setBarcode(barcode);
            newBin.setChipCode(chipCode1);
            newBin.setSecondChipCode(chipCode2);
            newBin.setWasteType(wasteTypeId);
            newBin.setBinType(binTypeId);
            newBin.setPending();

            // The change to the customer is wrapped in an explicit write transaction on this realm
            // and committed before RestCommands.setBinForCustomer is called with the same realm
            // and the new bin.
            realm.beginTransaction();
            customer.addBin(newBin);
            realm.commitTransaction();

            RestCommands.setBinForCustomer(realm, newBin, customer);
        }

        // Reached only after all checks pass and the bin has been stored and handed to
        // RestCommands.
        finish();
    }

    /**
     * set new chip code
     *
     * @param refId           refId
     * @param newChipCodeBand new chip code
     */
    private void setNewRefID(int refId, String newChipCodeBand) {
        // A refId other than 0 or 1 leaves both fields unchanged.
        switch (refId) {
            case 0:
                binding.etRfid1.setText(newChipCodeBand);
                break;
            case 1:
                binding.etRfid2.setText(newChipCodeBand);
                break;
        }
    }

}
