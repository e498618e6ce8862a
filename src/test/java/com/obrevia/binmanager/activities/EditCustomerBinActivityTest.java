/*
 * Tests the chip-code save on the edit-bin screen. A fresh code is written to the bin, the bin is
 * marked PENDING, and a ProcessTasks request goes to the test server under the customer's ref id.
 * A chip code that is already in use, or one that is emptied, shows a toast and changes neither
 * the realm nor the server. editBin builds the screen for one bin id, types the chip code and
 * presses save.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.listAdapters.OnsiteAuditAdapter;
import com.obrevia.binmanager.model.BinModel;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditCustomerBinActivityTest extends AppTest {

    @Before
    public void loggedIn() throws Exception {
        logInAndDownload();
    }

    private EditCustomerBinActivity editBin(int binId, String chipCode) {
        EditCustomerBinActivity edit = Robolectric.buildActivity(EditCustomerBinActivity.class,
                new Intent(app, EditCustomerBinActivity.class).putExtra(OnsiteAuditAdapter.BIN_ID_EXTRA, binId)).setup().get();
        ((EditText) edit.findViewById(R.id.et_rfid1)).setText(chipCode);
        edit.findViewById(R.id.btn_save).performClick();
        return edit;
    }

    /** A new chip code is stored, the bin marked pending and sent with ProcessTasks under the customer's ref id. */
    @Test
    public void newChipCodeIsStoredPendingAndSent() throws Exception {
        editBin(12, "E2000099");
        // The request is sent asynchronously, so the test polls until the recorded ProcessTasks
        // request carries the new code; checking its contents avoids matching an earlier call.
        waitFor(() -> server.lastRequest("ProcessTasks") != null
                && server.lastRequest("ProcessTasks").get("Tasks").contains("E2000099"));

        Bin bin = BinModel.getById(realm, 12);
        assertEquals("E2000099", bin.getChipCode());
        assertEquals(Bin.PENDING, bin.getSyncStatus());
        // lastRequest gives the form fields of the latest call with that name as a map.
        Map<String, String> sent = server.lastRequest("ProcessTasks");
        // The customer is identified by its ref id, C1001, rather than by the numeric id 101.
        assertEquals("C1001", sent.get("CustomerId"));
        // Tasks is a JSON array held in a string; the ChipCode field is read from its first
        // element.
        assertEquals("E2000099", new ObjectMapper().readTree(sent.get("Tasks")).get(0).path("ChipCode").asText());
    }

    /** A chip code another bin has, or an emptied one, is refused: nothing stored, nothing sent. */
    @Test
    public void usedOrEmptiedChipCodeIsRefused() throws Exception {
        assertFalse(editBin(12, "E2000021").isFinishing());
        assertEquals(app.getString(R.string.first_chip_code_exists), ShadowToast.getTextOfLatestToast());
        // Emptying the chip code of bin 11 is refused with a message of its own.
        editBin(11, "");
        assertEquals(app.getString(R.string.first_chip_code_is_empty), ShadowToast.getTextOfLatestToast());
        // Bin 12 still has the empty chip code it had after the download, so the refused save
        // wrote nothing.
        assertEquals("", BinModel.getById(realm, 12).getChipCode());
        // Bin 11 stays CONFIRMED, because a refused save does not mark the bin pending.
        assertEquals(Bin.CONFIRMED, BinModel.getById(realm, 11).getSyncStatus());
        // Null means that no ProcessTasks call reached the server at all.
        assertNull(server.lastRequest("ProcessTasks"));
    }
}
