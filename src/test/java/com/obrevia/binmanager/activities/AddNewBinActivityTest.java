/*
 * Exercises the add-bin screen for customer 101 against the data downloaded at login. A save with
 * fresh codes attaches a third bin to that customer and queues one SetBinForCustomer command.
 * Empty or already-used codes show a toast and leave both the customer's bins and the command
 * queue untouched. Every case goes through addBin, which builds a fresh screen, fills its two code
 * fields and presses save.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.fragments.OnsiteAuditFragment;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.rest.SaveRestCommandModel;
import com.obrevia.binmanager.rest.SavedRestCommand;
import com.obrevia.binmanager.rest.commands.SetBinForCustomer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AddNewBinActivityTest extends AppTest {

    @Before
    public void loggedIn() throws Exception {
        // Seeds the realm with the downloaded customers and bins, and the counts asserted below
        // rest on that data: customer 101 starts with two bins.
        logInAndDownload();
    }

    private AddNewBinActivity addBin(String barcode, String chipCode) {
        // The customer reaches the screen as an int extra under
        // OnsiteAuditFragment.CUSTOMER_ID_EXTRA, and setup() runs the lifecycle so the views exist
        // before the fields are filled.
        AddNewBinActivity add = Robolectric.buildActivity(AddNewBinActivity.class,
                new Intent(app, AddNewBinActivity.class).putExtra(OnsiteAuditFragment.CUSTOMER_ID_EXTRA, 101)).setup().get();
        ((EditText) add.findViewById(R.id.et_barcode)).setText(barcode);
        ((EditText) add.findViewById(R.id.et_rfid1)).setText(chipCode);
        // Save runs within the click, so callers can check the toast, finishing and realm state as
        // soon as this returns.
        add.findViewById(R.id.btn_save).performClick();
        return add;
    }

    /** A bin with fresh codes is stored with the customer and SetBinForCustomer is queued for the sync. */
    @Test
    public void newBinIsStoredAndQueued() {
        AddNewBinActivity add = addBin("BC0199", "E2000199");
        assertTrue(add.isFinishing());
        assertEquals(3, CustomerModel.getById(realm, 101).getBins().size());
        // Finds the new bin by its chip code, then finds the customer owning that bin id, which
        // proves the bin was linked to customer 101.
        assertEquals(101, CustomerModel.getByBinId(realm, BinModel.getByFirstOrSecondChipCode(realm, "E2000199").getId()).getId());
        // Index 0 is this save's command; the refusal test shows that the queue is empty after the
        // download.
        SavedRestCommand queued = SaveRestCommandModel.load(realm).get(0);
        assertEquals(SetBinForCustomer.class.getName(), queued.getClassName());
        // The request data is stored serialized, and convertToHashMap turns it back into a map
        // keyed by SetBinForCustomer's field constants.
        assertEquals("BC0199", SavedRestCommand.convertToHashMap(queued.getRequestData()).get(SetBinForCustomer.BARCODE));
    }

    /** No code at all, or a code another bin has, keeps the screen open and stores nothing. */
    @Test
    public void missingOrUsedCodeIsRefused() {
        // Only the latest toast is read, so each refusal is checked right after its own save:
        // empty codes first, then a used chip code, then a used barcode.
        AddNewBinActivity add = addBin("", "");
        assertEquals(app.getString(R.string.barcodes_is_not_selected), ShadowToast.getTextOfLatestToast());
        add = addBin("BC0199", "E3000021");
        assertEquals(app.getString(R.string.first_chip_code_exists), ShadowToast.getTextOfLatestToast());
        // An empty chip code combined with a barcode another bin has is refused for the barcode,
        // so an empty chip code alone does not stop the save.
        add = addBin("BC0021", "");
        assertEquals(app.getString(R.string.barcode_already_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, CustomerModel.getById(realm, 101).getBins().size());
        assertTrue(SaveRestCommandModel.load(realm).isEmpty());
    }
}
