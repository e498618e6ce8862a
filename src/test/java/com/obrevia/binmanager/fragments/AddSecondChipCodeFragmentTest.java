/*
 * Drives the second-chip-code page through reader scans passed in via DashboardActivity.onScan, a
 * click on save and the server's reply. Each test then checks the request the test server
 * recorded, the latest toast and whether the code fields were emptied. Before every test, openPage
 * runs the AppTest login helper and opens the dashboard on pager item 2. The page view is looked
 * up once and reused, so a test that builds its own activity must reassign both fields. Scan order
 * matters: the first scan fills the old tag and the second fills the new one.
 */
package com.obrevia.binmanager.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AddSecondChipCodeFragmentTest extends AppTest {
    /**
     * Dashboard that receives the scans; sendAfterReturningIsConfirmed replaces it with an
     * activity it drives itself.
     */
    private DashboardActivity dashboard;
    /**
     * Root view of the AddSecondChipCodeFragment page; it must belong to the same activity that
     * gets the scans, or the checks read a page that never changed.
     */
    private View page;

    @Before
    public void openPage() throws Exception {
        // The login helper must run before the dashboard is built; dashboardAt(2) selects the
        // pager item that holds this page.
        logInAndDownload();
        dashboard = dashboardAt(2);
        page = page(dashboard, AddSecondChipCodeFragment.class);
    }

    /** Two reader scans (old tag, new tag) handed on by the dashboard, then save; waits for the answer. */
    private void sendPair(String oldTag, String newTag) throws InterruptedException {
        // The first scan becomes ChipCode and the second becomes SecondChipCode, as
        // secondTagIsSentAndConfirmed asserts, so swapping these calls swaps the tags.
        dashboard.onScan(0, oldTag, true);
        dashboard.onScan(0, newTag, true);
        page.findViewById(R.id.btn_save).performClick();
        // The send is asynchronous, so this waits until the second-code field is emptied; that
        // happens on both a success and a duplicate reply.
        waitFor(() -> ((EditText) page.findViewById(R.id.et_second_chip_code)).length() == 0);
    }

    /** The bin's second tag goes out with SetSecondTag; success clears the fields and confirms. */
    @Test
    public void secondTagIsSentAndConfirmed() throws Exception {
        sendPair("E2000011", "E3000011");
        assertEquals("E2000011", server.lastRequest("SetSecondTag").get("ChipCode"));
        assertEquals("E3000011", server.lastRequest("SetSecondTag").get("SecondChipCode"));
        assertEquals(app.getString(R.string.successfully_sent), ShadowToast.getTextOfLatestToast());
        // Success also clears the first-tag field, ready for the next pair.
        assertEquals(0, ((EditText) page.findViewById(R.id.et_first_chip_code)).length());
    }

    /** The server's "Duplicate SecondChipCode" answer gets its own message and the pair starts again. */
    @Test
    public void duplicateSecondTagIsShown() throws Exception {
        // E3000021 is already held by another bin in the server's data, so the server answers with
        // the duplicate text.
        sendPair("E2000011", "E3000021");
        assertEquals(app.getString(R.string.second_tag_is_already_in_use), ShadowToast.getTextOfLatestToast());
        // Even after a refusal both fields are emptied, so the user must scan the pair again.
        assertEquals(0, ((EditText) page.findViewById(R.id.et_first_chip_code)).length());
    }

    /** Back from another app (the dashboard stopped and started again), a send still clears the fields. */
    @Test
    public void sendAfterReturningIsConfirmed() throws Exception {
        // Builds a separate activity through a controller so its lifecycle can be stepped; the
        // dashboard from openPage is not used in this test.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Lets the page switch settle before the fragment's view is looked up.
        ShadowLooper.idleMainLooper();
        page = page(dashboard, AddSecondChipCodeFragment.class);
        // Simulates leaving and returning to the app while keeping the page reference from before,
        // so the test shows that page still handles scans and replies afterwards.
        controller.pause().stop().restart().start().resume();
        sendPair("E2000011", "E3000011");
        assertEquals(0, ((EditText) page.findViewById(R.id.et_first_chip_code)).length());
    }

    /** With only the old tag scanned nothing is sent. */
    @Test
    public void missingTagIsRefused() {
        dashboard.onScan(0, "E2000011", true);
        page.findViewById(R.id.btn_save).performClick();
        // No request is made, so flushing main-thread work is enough to make the toast visible to
        // ShadowToast.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.not_all_data_entered), ShadowToast.getTextOfLatestToast());
        // lastRequest returns null here because no SetSecondTag request ever reached the server.
        assertNull(server.lastRequest("SetSecondTag"));
    }
}
