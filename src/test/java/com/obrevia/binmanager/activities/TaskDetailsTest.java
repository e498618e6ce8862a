/*
 * Takes a driver through TaskDetails starting from the Dashboard. open() logs in, clicks the
 * customer's row and builds TaskDetails from the intent the dashboard started. It keeps the
 * controller so a test can recreate the screen. Bin rows come from the list's adapter shifted by
 * one for its header. Dialogs are found by tag, some in the framework fragment manager and some in
 * the support one, with the main looper idled so their transactions commit. Results are read from
 * the realm's unsynced bin tasks and from the last ProcessTasks request the server recorded.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.dialogs.RefusingConfirmationDialog;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.model.TaskModel;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class TaskDetailsTest extends AppTest {
    private DashboardActivity dashboard;
    private ActivityController<TaskDetails> controller;
    /**
     * Opened for each test on the test thread and closed after it; binTask reads through this
     * instance so the asserts see the rows the screen wrote.
     */
    private Realm realm;

    @Before
    public void openRealm() {
        realm = Realm.getDefaultInstance();
    }

    @After
    public void closeRealm() {
        realm.close();
    }

    /** Logs in (once) and taps the customer's row in the Dashboard's task list. */
    private TaskDetails open(String customerId) throws Exception {
        // JUnit makes a new instance for every test, so "once" means once per test, even when a
        // test calls open twice.
        if (dashboard == null) dashboard = logInToDashboard();
        ListView tasks = dashboard.findViewById(R.id.task_list);
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            // Clicks every row whose customer id matches; the line below builds TaskDetails from
            // the next intent the dashboard started.
            if (((Task) tasks.getAdapter().getItem(i)).getCustomerId().equals(customerId)) {
                tasks.performItemClick(null, i, 0);
            }
        }
        controller = Robolectric.buildActivity(TaskDetails.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The row of the bin task at that adapter position, as the list shows it under its header. */
    private static View row(TaskDetails details, int position) {
        ListView bins = details.findViewById(R.id.lv_bins);
        // Passing null as the convert view makes a fresh row, with its click handlers set up, on
        // every call.
        return bins.getAdapter().getView(position + 1, null, bins);
    }

    /** A framework dialog fragment's view (the screen shows these with getFragmentManager()). */
    private static View frameworkDialog(TaskDetails details) {
        // Framework fragment commits are asynchronous; running the pending ones first lets the
        // dialog be found.
        details.getFragmentManager().executePendingTransactions();
        return details.getFragmentManager().findFragmentByTag("").getView();
    }

    private static View dialog(TaskDetails details, String tag) {
        // Idles first so support fragment transactions and handlers posted by the last click have
        // run.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) details.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Taps the delivery row, chooses Scan and types the code (mode NONE: no reader). */
    private static void scanDelivery(TaskDetails details, int position, String chipCode) {
        row(details, position).performClick();
        frameworkDialog(details).findViewById(R.id.btn_scan).performClick();
        type(details, chipCode);
    }

    private static void type(TaskDetails details, String chipCode) {
        // Idles so the chip-code dialog, requested by the previous click, is committed before it
        // is looked up.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag("chipCodeDialog")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_chip_code)).setText(chipCode);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after confirming, so whatever the code posted next (a dialog, a toast or a row
        // update) has happened before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private NotSyncBinTask binTask(int binId) {
        return NotSyncBinTaskModel.getNotSyncBinTaskByBinId(realm, binId);
    }

    /**
     * A new tag on the delivery row: the duplicate dialog (no customer owns it), Cancel delivers the
     * bin (type 10) at the fix the change asked for; "Job Done" sends ProcessTasks and the task leaves the list.
     */
    @Test
    public void scannedTagDeliversBinAndJobDoneSendsIt() throws Exception {
        TaskDetails details = open("C1001");
        scanDelivery(details, 0, "E2001234");
        dialog(details, "ChipCodeDuplicateDialog").findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, binTask(12).getTaskType());
        assertEquals("E2001234", binTask(12).getChipCode());
        // The fix arrives only after the scan, so the coordinates sent must come from a location
        // update the open screen received.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5012);
        fix.setLongitude(-0.1411);
        fix.setAccuracy(5);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();

        details.findViewById(R.id.btnJobDone).performClick();
        waitFor(() -> server.lastRequest("ProcessTasks") != null);
        Map<String, String> sent = server.lastRequest("ProcessTasks");
        assertEquals("C1001", sent.get("CustomerId"));
        assertTrue(sent.get("Tasks"), sent.get("Tasks").contains("\"E2001234\""));
        assertTrue(sent.get("Tasks"), sent.get("Tasks").contains("51.5012"));
        assertTrue(details.isFinishing());
        // One row is left on the dashboard once C1001 has been sent, and the realm no longer holds
        // its task.
        assertEquals(1, ((ListView) dashboard.findViewById(R.id.task_list)).getAdapter().getCount());
        assertNull(TaskModel.getByCustomerID(realm, "C1001"));
    }

    /** A delivered bin scanned again with its own tag stays queued: Job Done sends it. */
    @Test
    public void rescannedDeliveredBinIsSent() throws Exception {
        TaskDetails details = open("C1001");
        scanDelivery(details, 0, "E2001234");
        dialog(details, "ChipCodeDuplicateDialog").findViewById(R.id.btn_cancel).performClick();
        // Once delivered, tapping the row opens the chip-code entry directly, with no Scan choice
        // in between.
        row(details, 0).performClick();
        type(details, "E2001234");
        details.findViewById(R.id.btnJobDone).performClick();
        waitFor(() -> server.lastRequest("ProcessTasks") != null);
        assertTrue(server.lastRequest("ProcessTasks").get("Tasks").contains("\"E2001234\""));
    }

    /** Job Done while a bin has another bin's tag keeps the screen open; that bin corrected, Job Done sends it and closes. */
    @Test
    public void wrongTagCorrectedAfterJobDoneIsSent() throws Exception {
        TaskDetails details = open("C1002");
        ListView bins = details.findViewById(R.id.lv_bins);
        // The bin order is not fixed. If the first bin under the header is bin 23, the delivery
        // row is position 0, otherwise 1; the other position is the collect row.
        int delivery = ((NotSyncBinTask) bins.getAdapter().getItem(1)).getBinId() == 23 ? 0 : 1;
        // The collect row goes straight to the chip-code entry, without the Scan choice the
        // delivery row needs.
        row(details, 1 - delivery).performClick();
        type(details, "E2000022");
        scanDelivery(details, delivery, "E2000011");
        dialog(details, "ChipCodeDuplicateDialog").findViewById(R.id.btn_cancel).performClick();
        details.findViewById(R.id.btnJobDone).performClick();
        // While the delivery bin still carries another bin's tag, Job Done must leave the screen
        // open.
        assertFalse(details.isFinishing());

        scanDelivery(details, 0, "E2005555");
        dialog(details, "ChipCodeDuplicateDialog").findViewById(R.id.btn_cancel).performClick();
        details.findViewById(R.id.btnJobDone).performClick();
        // The wait also checks for the corrected tag, so only a request that carries E2005555 ends
        // it.
        waitFor(() -> server.lastRequest("ProcessTasks") != null && server.lastRequest("ProcessTasks").get("Tasks").contains("E2005555"));
        assertTrue(details.isFinishing());
    }

    /** A row whose bin type is not stored shows no types, also in a row view reused from another bin. */
    @Test
    public void rowWithUnknownBinTypeShowsNoTypes() throws Exception {
        TaskDetails details = open("C1002");
        ListView bins = details.findViewById(R.id.lv_bins);
        NotSyncBinTask second = (NotSyncBinTask) bins.getAdapter().getItem(2);
        // The change is made inside a realm transaction, as managed objects require; the adapter
        // reads the same object.
        realm.executeTransaction(r -> second.setBinTypeId(99));
        // Bin 0's row is passed in as the convert view, so getView must clear the waste types it
        // showed, not keep them.
        View reused = bins.getAdapter().getView(2, row(details, 0), bins);
        assertEquals("", ((TextView) reused.findViewById(R.id.txtBinWasteTypes)).getText().toString());
    }

    /** Another customer's tag: the dialog names that customer; Replace takes the tag over (override flag). */
    @Test
    public void otherCustomersTagOpensDuplicateDialog() throws Exception {
        TaskDetails details = open("C1001");
        scanDelivery(details, 0, "E2000021");
        View duplicate = dialog(details, "ChipCodeDuplicateDialog");
        // The name shown is the customer that owns E2000021 in the server's data.
        assertEquals("Bob Green", ((TextView) duplicate.findViewById(R.id.tv_customer_name)).getText().toString());
        duplicate.findViewById(R.id.btn_replace).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, binTask(12).getTaskType());
        // Replace delivers the bin and also sets the override flag to 1.
        assertEquals(1, binTask(12).getOverrideChipCode());
    }

    /** A refused bin (confirmed) stays queued: opened again after leaving the task, Job Done sends it. */
    @Test
    public void refusedBinIsSentAfterReopeningTask() throws Exception {
        TaskDetails details = open("C1001");
        row(details, 0).performClick();
        frameworkDialog(details).findViewById(R.id.btn_refuse).performClick();
        // The refuse confirmation is a support dialog tagged with its class name.
        dialog(details, RefusingConfirmationDialog.class.getName()).findViewById(R.id.btn_ok).performClick();
        assertEquals(12, binTask(12).getTaskType());
        // Leaving the task means the reopened screen must read the refused state from the realm,
        // not from the first screen.
        details.finish();

        // open() reuses the same dashboard, clicks C1001's row again and builds a second
        // TaskDetails.
        open("C1001").findViewById(R.id.btnJobDone).performClick();
        waitFor(() -> server.lastRequest("ProcessTasks") != null);
        // Tasks is a JSON array; its first element is the refused bin.
        JsonNode sent = new ObjectMapper().readTree(server.lastRequest("ProcessTasks").get("Tasks")).get(0);
        assertEquals(12, sent.path("OrderId").asInt());
        assertEquals(12, sent.path("Status").asInt());
    }

    /** A violation tag changes nothing and says so. */
    @Test
    public void violationTagLeavesRow() throws Exception {
        TaskDetails details = open("C1001");
        scanDelivery(details, 0, "E2009999");
        assertEquals(details.getString(R.string.violation_tag), ShadowToast.getTextOfLatestToast());
        // The task type keeps the value the row started with.
        assertEquals(1, binTask(12).getTaskType());
    }

    /** Job not done with a stored reason marks the row and the task; tapping again resets it. */
    @Test
    public void jobNotDoneWithReasonMarksRow() throws Exception {
        TaskDetails details = open("C1001");
        row(details, 0).findViewById(R.id.btnNotJobDone).performClick();
        View reasons = dialog(details, "SelectReasonDialog");
        ((Spinner) reasons.findViewById(R.id.sp_reason)).setSelection(1);
        reasons.findViewById(R.id.btn_ok).performClick();
        assertTrue(binTask(12).getJobNotDone());
        assertEquals(2, binTask(12).getJobNotDoneReasonId());
        assertTrue(TaskModel.getByCustomerID(realm, "C1001").getJobNoteDoneStatus());
        // row() builds a fresh view, so the button label reflects the updated bin task.
        Button button = row(details, 0).findViewById(R.id.btnNotJobDone);
        assertEquals(details.getString(R.string.reset_job_not_done_btn), button.getText().toString());

        button.performClick();
        // The same click clears the bin's reason to 0 and the task's not-done flag.
        assertEquals(0, binTask(12).getJobNotDoneReasonId());
        assertEquals(false, TaskModel.getByCustomerID(realm, "C1001").getJobNoteDoneStatus());
    }

    /** A collect row whose bin has no chip code asks whether to set the scanned one; Cancel says wrong tag. */
    @Test
    public void collectRowWithoutChipCodeAsksToSetIt() throws Exception {
        // Clears bin 22's chip code on the server before login, so the downloaded collect row has
        // no code.
        server.changeBinChip(22, "");
        TaskDetails details = open("C1002");
        ListView bins = details.findViewById(R.id.lv_bins);
        int position = ((NotSyncBinTask) bins.getAdapter().getItem(1)).getBinId() == 22 ? 0 : 1;
        row(details, position).performClick();
        type(details, "E2000021");
        // Cancel declines to set the scanned code, so the row keeps its collect type and shows the
        // wrong-tag toast.
        frameworkDialog(details).findViewById(R.id.btn_cancel).performClick();
        assertEquals(details.getString(R.string.wrong_tag), ShadowToast.getTextOfLatestToast());
        assertEquals(2, binTask(22).getTaskType());
    }

    /** The set-chip-code question, rebuilt by the system after a rotation, only closes when answered. */
    @Test
    public void rebuiltSetChipCodeQuestionCloses() throws Exception {
        server.changeBinChip(22, "");
        TaskDetails details = open("C1002");
        ListView bins = details.findViewById(R.id.lv_bins);
        row(details, ((NotSyncBinTask) bins.getAdapter().getItem(1)).getBinId() == 22 ? 0 : 1).performClick();
        type(details, "E2000021");
        // recreate() rebuilds the activity as a rotation would, and the question dialog is
        // restored into the new activity's framework fragment manager.
        details = controller.recreate().get();
        frameworkDialog(details).findViewById(R.id.btn_setchipcode).performClick();
        details.getFragmentManager().executePendingTransactions();
        // After the pending removal runs, the answered question must no longer be in the fragment
        // manager.
        assertNull(details.getFragmentManager().findFragmentByTag(""));
    }
}
