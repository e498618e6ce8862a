/*
 * Tests the verify-bins page on pager item 4. A first reader scan looks up a bin by chip code and
 * shows its customer, and the next scan is taken as that bin's second chip code. Update stores
 * that code on the bin and sends ProcessTasks, while exitButton1 ends the current lookup so the
 * next scan starts a new one. Checks cover the value stored via BinModel, the request fields, and
 * the refusals for unknown or taken codes.
 */
package com.obrevia.binmanager.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.model.BinModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class VerifyBinsFragmentTest extends AppTest {
    private DashboardActivity dashboard;
    private View page;

    @Before
    public void openPage() throws Exception {
        logInAndDownload();
        dashboard = dashboardAt(4);
        page = page(dashboard, VerifyBinsFragment.class);
    }

    /**
     * Reads the customer panel; its first line is the name, then "Customer: " followed by the ref
     * id.
     */
    private String customerInformation() {
        return ((TextView) page.findViewById(R.id.customerInformation)).getText().toString();
    }

    /** A bin found by its chip code shows its customer; a second chip code scanned next is stored and sent with ProcessTasks. */
    @Test
    public void binFoundByChipCodeGetsItsSecondChipCodeSent() throws Exception {
        dashboard.onScan(0, "E2000011", true);
        // E2000011 finds bin 11, which belongs to Alice Brown, customer C1001.
        assertTrue(customerInformation().startsWith("Alice Brown\nCustomer: C1001"));
        dashboard.onScan(0, "E3000011", true);
        page.findViewById(R.id.updateButton).performClick();
        // The request goes out asynchronously, so this waits until the server has recorded it.
        waitFor(() -> server.lastRequest("ProcessTasks") != null);

        assertEquals("E3000011", BinModel.getById(realm, 11).getSecondChipCode());
        assertEquals("C1001", server.lastRequest("ProcessTasks").get("CustomerId"));
        // Tasks arrives as a JSON array string; its first element holds OrderId 11 and the new
        // SecondChipCode.
        JsonNode sent = new ObjectMapper().readTree(server.lastRequest("ProcessTasks").get("Tasks")).get(0);
        assertEquals(11, sent.path("OrderId").asInt());
        assertEquals("E3000011", sent.path("SecondChipCode").asText());
    }

    /** After an unknown code no bin is loaded: Update writes the earlier bin's second chip code nowhere and sends nothing. */
    @Test
    public void updateAfterUnknownCodeChangesNoBin() {
        dashboard.onScan(0, "E2000011", true);
        // Ends Alice's lookup, so the unknown code that follows starts a fresh one instead of
        // falling back to bin 11.
        page.findViewById(R.id.exitButton1).performClick();
        dashboard.onScan(0, "E2999999", true);
        dashboard.onScan(0, "E3999999", true);
        page.findViewById(R.id.updateButton).performClick();
        ShadowLooper.idleMainLooper();
        // Bin 11 keeps its empty second code, so the scan after the unknown code was never applied
        // to it.
        assertEquals("", BinModel.getById(realm, 11).getSecondChipCode());
        assertNull(server.lastRequest("ProcessTasks"));
    }

    /** An unknown code shows "unknown customer"; a second chip code another bin has is refused and nothing is sent. */
    @Test
    public void unknownOrTakenCodeIsRefused() {
        dashboard.onScan(0, "E2999999", true);
        assertEquals(app.getString(R.string.unknown_customer), customerInformation());

        page.findViewById(R.id.exitButton1).performClick();
        // E3000021 is a second code, yet it brings up Bob Green, so the lookup matches either code
        // of a bin.
        dashboard.onScan(0, "E3000021", true);
        assertTrue(customerInformation().startsWith("Bob Green"));
        // E2000022 already belongs to another bin, so it cannot become this bin's second code.
        dashboard.onScan(0, "E2000022", true);
        page.findViewById(R.id.updateButton).performClick();
        // The refusal is decided locally: after idling the toast is shown and no request was made.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.second_chip_code_exists), ShadowToast.getTextOfLatestToast());
        assertNull(server.lastRequest("ProcessTasks"));
    }
}
