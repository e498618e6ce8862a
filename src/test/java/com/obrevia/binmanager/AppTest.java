/*
 * JUnit base class for Robolectric tests that drive the real app against a local test server.
 * startApp starts the server and a synchronous WorkManager for each test. stopServer tears down
 * the server, the shared LocalBroadcastManager and the test's Realm. The helpers log in either
 * through the Login screen or directly through the app's REST commands, wait for replies by
 * pumping the main looper, and open dashboard pages.
 */
package com.obrevia.binmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.activities.Login;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.JobNotDoneReasonModel;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.model.ViolationTagModel;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.rest.RestCommands;
import com.obrevia.binmanager.restCommunication.RestActionInterface;
import com.obrevia.binmanager.restCommunication.requests.GetNewCustomersRequest;
import com.obrevia.binmanager.restCommunication.requests.Manager;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import companyserver.CompanyServer;

import io.realm.Realm;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Base of the app's tests: the real BinManager under Robolectric, the company server stand-in on
 * localhost:8443 (where src/test/resources' main.properties points the app), the app's permissions
 * granted, WorkManager running the app's workers synchronously and the app's sounds playable.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BinManager app;
    /**
     * Started anew on port 8443 for each test and stopped after it.
     */
    protected CompanyServer server;
    /** Open once the driver has logged in (logIn). */
    protected Realm realm;

    @Before
    public void startApp() throws Exception {
        app = BinManager.getInstance();
        server = CompanyServer.start(8443);
        // Grants every permission the manifest requests, so no permission prompt or denial path
        // runs.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // SynchronousExecutor runs enqueued work on the calling thread, and the app's
        // workerFactory builds the workers as it does in the app.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(app.workerFactory).setExecutor(new SynchronousExecutor()).build());
        // Robolectric's MediaPlayer needs media info for each data source. Here every source gets
        // a 300 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The screens a test built are never destroyed, and LocalBroadcastManager is a process-wide
        // singleton: a fresh one keeps them from answering the next test's broadcasts.
        java.lang.reflect.Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Closed last, after the server stops. It is only open when logIn ran.
        if (realm != null) realm.close();
    }

    /**
     * Runs the main looper until the condition holds (REST replies arrive on other threads), for at
     * most 30 s.
     */
    protected static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 1200 rounds of 25 ms give the 30 s limit. On timeout the method returns without
        // throwing, and the caller's own checks fail instead.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling the main looper runs the callbacks that background replies posted to it.
            ShadowLooper.idleMainLooper();
        }
        // A last idle runs work that was posted after the condition first held.
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so a second call to next moves on
        // to the activity after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup drives the new activity through create, start, resume and visible, with the intent
        // that was asked for.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Logs the driver in with Login's button and opens the Dashboard Login asks for once the day
     * (customers, tasks, job-not-done reasons, violation tags) has come from the server stand-in.
     */
    protected DashboardActivity logInToDashboard() throws InterruptedException {
        // Points the app at the test server's actual port before Login is created.
        RestUrlProvider.saveBaseRestUrl(app, "https://localhost:" + server.port());
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();
        ((EditText) login.findViewById(R.id.et_login)).setText("driver");
        ((EditText) login.findViewById(R.id.et_password)).setText("driver123");
        login.findViewById(R.id.btn_login).performClick();
        // This Realm is closed right after the wait. The test's realm field is not touched.
        try (Realm realm = Realm.getDefaultInstance()) {
            // peekNextStartedActivity leaves the intent queued for next. The wait ends only once
            // Login has asked for the dashboard and the tasks, reasons and checked violation tag
            // are stored.
            waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && !TaskModel.load(realm).isEmpty()
                    && !JobNotDoneReasonModel.load(realm).isEmpty() && ViolationTagModel.checkForExist(realm, "E2009999"));
        }
        DashboardActivity dashboard = next(login, DashboardActivity.class);
        // Login finished itself; destroyed, it stops reacting to later tests' login broadcasts.
        controller.pause().stop().destroy();
        return dashboard;
    }

    /** Logs the driver in through the app's own Auth against the server stand-in (again after a restart of it). */
    protected void logIn() throws InterruptedException {
        RestUrlProvider.saveBaseRestUrl(app, "https://localhost:" + server.port());
        User user = new User();
        user.setLogin("driver");
        user.setPassword("driver123");
        // The login time comes from the same corrected clock the app uses.
        user.setLoginTime(TimeManager.getCurrentTimeStampString());
        UserModel.save(user);
        // Clearing the session first means isActive becomes true only from this doAuth's reply,
        // not from an earlier login.
        SessionKeyModel.clear(app);
        RestCommands.doAuth(app);
        waitFor(() -> SessionKeyModel.isActive(app));
        // Opened once per test and reused when logIn runs again, for example after the server
        // restarts.
        if (realm == null) realm = Realm.getDefaultInstance();
    }

    /**
     * logIn and the app's other login downloads, as Login runs them: waste and bin types
     * (GetWasteTypes, GetBinTypes) and the customers (GetCustomersData).
     */
    protected void logInAndDownload() throws InterruptedException {
        logIn();
        RestCommands.getWasteTypes(app);
        RestCommands.getBinTypes(app);
        getNewCustomers();
        // Waits for exactly three stored customers. With any other count from the server, it waits
        // the full 30 s.
        waitFor(() -> !WasteTypesModel.load(realm).isEmpty() && !BinTypeModel.load(realm).isEmpty()
                && CustomerModel.load(realm).size() == 3);
    }

    /** Asks the server stand-in for the customers (GetCustomersData), with no one listening for the answer. */
    protected void getNewCustomers() {
        // The proxy answers every RestActionInterface call with null and does nothing else, so the
        // request's results only reach Realm.
        Manager.Companion.getManagerInstance().runTask(new GetNewCustomersRequest(app, 0, (RestActionInterface)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{RestActionInterface.class}, (p, m, a) -> null)));
    }

    /** The dashboard, as the app opens it after login, turned to the given page. */
    protected static DashboardActivity dashboardAt(int position) {
        // Builds a fresh dashboard on each call, not the one logInToDashboard returned.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((ViewPager) dashboard.findViewById(R.id.viewPager)).setCurrentItem(position);
        // Idling lets the pager create and attach the selected page's fragments before the caller
        // looks them up.
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    /** The view of the dashboard's page of that type. */
    protected static View page(DashboardActivity dashboard, Class<? extends Fragment> type) {
        // Only fragments held directly by the activity's manager are searched, and the first match
        // wins.
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
