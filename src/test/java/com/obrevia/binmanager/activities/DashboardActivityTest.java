/*
 * Checks the dashboard's pager and its startup work. After login it shows five titled pages and,
 * because of the FIRST_RUN extra, starts AmqpConnectionService and enqueues the unique
 * DB_SYNC_WORKER work; without that extra no service is started. It also checks that a recreated
 * dashboard still passes scans to the page fragments its restored pager holds.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.work.WorkManager;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.amqp.AmqpConnectionService;
import com.obrevia.binmanager.fragments.VerifyBinsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class DashboardActivityTest extends AppTest {

    /** After login: the five pages with their titles, and FIRST_RUN starts the AMQP service and the sync. */
    @Test
    public void firstRunShowsFivePagesAndStartsServices() throws Exception {
        DashboardActivity dashboard = logInToDashboard();
        PagerAdapter pages = ((ViewPager) dashboard.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(5, pages.getCount());
        // The titles are listed in pager order, so entry i must match the title of page i.
        int[] titles = {R.string.action_bar_manage_bins, R.string.action_bar_onsite_audit,
                R.string.action_bar_rfid_deployment, R.string.deployment_by_barcode, R.string.check_verify_details};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(dashboard.getString(titles[i]), pages.getPageTitle(i).toString());
        }
        assertEquals(AmqpConnectionService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The name must match the unique work name the dashboard enqueues; get() waits for the
        // work-info future.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("DB_SYNC_WORKER").get().isEmpty());
    }

    /** Recreated (e.g. rotated), the dashboard hands scans to the pages the pager shows. */
    @Test
    public void scansReachRestoredPageAfterRecreate() throws Exception {
        logInAndDownload();
        // Built without FIRST_RUN, so this dashboard starts no services.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        // recreate() destroys and rebuilds the activity as a configuration change does, and the
        // pager restores its fragments from saved state, so scans must go to those restored
        // fragments rather than to the fragments created before.
        DashboardActivity dashboard = controller.recreate().get();
        dashboard.onScan(0, "E2000011", true);
        // Reads the restored VerifyBinsFragment's own view, so a scan routed to a stale fragment
        // would leave this text unchanged.
        View page = page(dashboard, VerifyBinsFragment.class);
        assertTrue(((TextView) page.findViewById(R.id.customerInformation)).getText().toString().startsWith("Alice Brown"));
    }

    /** Without FIRST_RUN (e.g. back from another screen) no service is started. */
    @Test
    public void withoutFirstRunStartsNoService() {
        Robolectric.buildActivity(DashboardActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
