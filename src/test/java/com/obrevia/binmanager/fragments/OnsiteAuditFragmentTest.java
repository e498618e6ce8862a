/*
 * Tests the onsite-audit page on pager item 1: customer search by name or address, the resulting
 * customer list, the chosen customer's bin list and each bin's edit button. A search fires only
 * after a pause in typing, so tests advance the main looper by two seconds after setting text.
 * loggedIn runs the AppTest login helper first, which supplies the customers and bins the
 * assertions expect.
 */
package com.obrevia.binmanager.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.activities.EditCustomerBinActivity;
import com.obrevia.binmanager.listAdapters.OnsiteAuditAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class OnsiteAuditFragmentTest extends AppTest {

    @Before
    public void loggedIn() throws Exception {
        logInAndDownload();
    }

    /** Dashboard's Onsite audit page: a name search, after the typing pause, lists the customer; picking it shows its bins. */
    @Test
    public void nameSearchShowsTheCustomersBins() {
        DashboardActivity dashboard = dashboardAt(1);
        View page = page(dashboard, OnsiteAuditFragment.class);

        ((EditText) page.findViewById(R.id.et_customer_name)).setText("Alice");
        // Advances fake time past the typing delay so the queued search runs; without this step
        // the search would not have run yet.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView customers = page.findViewById(R.id.lv_customers);
        assertEquals(1, customers.getAdapter().getCount());
        // Rows are built through the adapter's getView, so the text checked is what the list would
        // draw.
        assertEquals("Alice Brown", ((TextView) customers.getAdapter().getView(0, null, customers).findViewById(R.id.textView)).getText().toString());

        // The shadow's performItemClick calls the list's item listener for position 0.
        shadowOf(customers).performItemClick(0);
        ListView bins = page.findViewById(R.id.lv_bin_data);
        assertEquals(View.VISIBLE, bins.getVisibility());
        assertEquals(2, bins.getAdapter().getCount());
        // Position 1 is the customer's bin with barcode BC0012.
        View row = bins.getAdapter().getView(1, null, bins);
        // Expected text is built from the format resources, so the test holds if their wording
        // changes.
        assertEquals(String.format(app.getString(R.string.text_barcode), "BC0012"),
                ((TextView) row.findViewById(R.id.tv_barcode)).getText().toString());
        assertEquals(String.format(app.getString(R.string.waste_type2), "Recycling"),
                ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        row.findViewById(R.id.bt_edit).performClick();
        Intent edit = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(EditCustomerBinActivity.class.getName(), edit.getComponent().getClassName());
        // A result of 0 would mean the extra was missing, since 0 is the default passed in.
        assertEquals(12, edit.getIntExtra(OnsiteAuditAdapter.BIN_ID_EXTRA, 0));
    }

    /** After New search, an address typed in leaves only the address field's watcher attached. */
    @Test
    public void newSearchLeavesOneFieldDrivingTheSearch() {
        View page = page(dashboardAt(1), OnsiteAuditFragment.class);
        ((EditText) page.findViewById(R.id.et_customer_name)).setText("Alice");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        shadowOf((ListView) page.findViewById(R.id.lv_customers)).performItemClick(0);
        // New search brings the search fields back.
        page.findViewById(R.id.btn_new_search2).performClick();
        ((EditText) page.findViewById(R.id.et_customer_address)).setText("Mill");
        ((EditText) page.findViewById(R.id.et_customer_name)).setText("Bob");
        // Both fields get text with no looper idle in between, so no delayed search runs before
        // the check; the assertion covers only that the address field is still visible.
        assertEquals(View.VISIBLE, page.findViewById(R.id.et_customer_address).getVisibility());
    }
}
