/*
 * Tests the offline command queue and the worker that replays it. A call made while the test
 * server is stopped is stored as a SavedRestCommand. Once the dashboard's first run has enqueued
 * the unique "DB_SYNC_WORKER" work and its constraints are marked met, the worker sends the queue
 * and removes what got through. Further cases cover a stored command whose class is absent, a
 * session the restarted server refuses, a queued new bin that comes back in the customer download,
 * and logout cancelling the schedule.
 */
package com.obrevia.binmanager.sync.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.activities.Login;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.BinForSending;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.rest.SaveRestCommandModel;
import com.obrevia.binmanager.rest.SavedRestCommand;
import com.obrevia.binmanager.ui_elements.Toolbar;

import companyserver.CompanyServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

public class DatabaseSyncWorkerTest extends AppTest {
    @Before
    public void loggedIn() throws Exception {
        logIn();
    }

    /**
     * Counts stored SavedRestCommand entries, that is, calls waiting to be replayed.
     */
    private int queued() {
        return SaveRestCommandModel.load(realm).size();
    }

    /** The Dashboard's first run starts the app's services; the sync work runs once the network is there. */
    private DashboardActivity startServicesAndSync() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("FIRST_RUN", true)).setup().get();
        // The test WorkManager driver runs constrained work only when told its constraints are
        // met, here for the latest DB_SYNC_WORKER entry.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(syncWork().getId());
        return dashboard;
    }

    private WorkInfo syncWork() throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DB_SYNC_WORKER").get();
        // Takes the last entry under the unique name, the one the tests drive and check.
        return work.get(work.size() - 1);
    }

    /** Job Done's send for bin 12 of customer C1001, as TaskDetails makes it. */
    private void jobDone() {
        NotSyncBinTask binTask = new NotSyncBinTask();
        // E2001234 is the chip code the test later looks for in the Tasks JSON that was sent.
        binTask.setBinId(12);
        binTask.setTaskType(10);
        binTask.setChipCode("E2001234");
        RestCommands.updateCustomerBins(app, "C1001", "",
                Collections.singletonList(new BinForSending("C1001", binTask)));
    }

    @Test
    public void jobDoneWhileOfflineIsQueuedAndSentByTheWorker() throws Exception {
        // With the server stopped the call fails and is queued instead of lost.
        server.stop();
        jobDone();
        waitFor(() -> queued() == 1);
        assertEquals(1, queued());

        // The new server listens on port 8443 again, the same port the earlier server used.
        server = CompanyServer.start(8443);
        logIn(); // a restarted stand-in has forgotten every session
        startServicesAndSync();
        waitFor(() -> queued() == 0);
        assertEquals(0, queued());
        assertEquals("C1001", server.lastRequest("ProcessTasks").get("CustomerId"));
        // The replayed command still carries its chip code, which reaches ProcessTasks.
        assertTrue(server.lastRequest("ProcessTasks").get("Tasks").contains("\"E2001234\""));
        // the worker has scheduled its next run
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("DB_SYNC_WORKER").get().stream()
                .anyMatch(work -> work.getState() == WorkInfo.State.ENQUEUED));
    }

    @Test
    public void storedCommandOfAClassNoLongerInTheAppDoesNotHoldBackTheOthers() throws Exception {
        SavedRestCommand old = new SavedRestCommand();
        old.setId("old");
        // The app has no such class, so the worker cannot rebuild this entry.
        old.setClassName("com.obrevia.binmanager.rest.commands.RemovedCommand");
        realm.executeTransaction(r -> r.copyToRealm(old));
        server.stop();
        jobDone();
        // Two entries are queued: the one that cannot be rebuilt and the job-done send.
        waitFor(() -> queued() == 2);
        server = CompanyServer.start(8443);
        logIn();
        startServicesAndSync();
        // Only the entry that cannot be rebuilt is left, and the job-done send still went out
        // after it.
        waitFor(() -> queued() == 1);
        assertEquals("C1001", server.lastRequest("ProcessTasks").get("CustomerId"));
    }

    @Test
    public void refusedSessionDuringReplaySendsToLoginAndKeepsTheCommands() throws Exception {
        server.stop();
        jobDone();
        jobDone();
        waitFor(() -> queued() == 2);
        // No logIn follows this restart, so the server knows no session and refuses the first
        // replay.
        server = CompanyServer.start(8443);

        DashboardActivity dashboard = startServicesAndSync();
        waitFor(dashboard::isFinishing);
        // The refusal finishes the dashboard, starts Login and empties the stored session key.
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SessionKeyModel.get(app));
        // the second command is not sent without a session: no second login notice
        Thread.sleep(1000);
        // Flushes main-thread work after the pause so that any late Login start would be recorded
        // and caught by the loop below.
        ShadowLooper.idleMainLooper();
        for (Intent next = shadowOf(dashboard).getNextStartedActivity(); next != null; next = shadowOf(dashboard).getNextStartedActivity()) {
            assertNotEquals(new ComponentName(app, Login.class), next.getComponent());
        }
        // Both commands stay queued for a later run.
        assertEquals(2, queued());
    }

    @Test
    public void queuedNewBinReachesTheCompanyAndComesBackWithTheCustomers() throws Exception {
        Bin bin = new Bin();
        bin.setChipCode("E2007777");
        bin.setBarcode("BC0777");
        bin.setWasteType(1);
        bin.setBinType(1);
        Customer customer = new Customer();
        customer.setId(101);
        // The bin is queued rather than sent straight away: the count is 1 right after the call.
        RestCommands.setBinForCustomer(realm, bin, customer);
        assertEquals(1, queued());

        startServicesAndSync();
        waitFor(() -> queued() == 0);
        assertEquals("E2007777", server.lastRequest("SetBinForCustomer").get("ChipCode"));
        // After the replay, a fresh customer download returns the new bin under customer 101.
        getNewCustomers();
        waitFor(() -> {
            return CustomerModel.getByBinFirstChipCode(realm, "E2007777") != null;
        });
        assertEquals(101, CustomerModel.getByBinFirstChipCode(realm, "E2007777").getId());
    }

    @Test
    public void logoutStopsTheSyncSchedule() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("FIRST_RUN", true)).setup().get();
        // setup with FIRST_RUN alone leaves the sync work enqueued.
        assertEquals(WorkInfo.State.ENQUEUED, syncWork().getState());

        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.btn_logout).performClick();
        dashboard.getFragmentManager().executePendingTransactions();
        // The confirmation is a platform fragment tagged with the Toolbar class name, and btn_yes
        // carries out the logout.
        dashboard.getFragmentManager().findFragmentByTag(Toolbar.class.getName()).getView().findViewById(R.id.btn_yes).performClick();
        // Logout cancels the unique sync work.
        assertEquals(WorkInfo.State.CANCELLED, syncWork().getState());
    }
}
