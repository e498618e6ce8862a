/*
 * Robolectric tests of the dashboard's action-bar custom view. The logout dialog's yes button must
 * send the stored session key to auth/logout/, finish the dashboard, start Login and clear the key
 * on the device. Its no button must close the dialog and send nothing. The Bluetooth button's
 * blinking must stop once the activity is destroyed, and a REST call made with a replaced key must
 * clear the key and lead to Login. Each test starts logged in through the @Before, and server,
 * from AppTest, records each request by path.
 */
package com.obrevia.binmanager.ui_elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.activities.DashboardActivity;
import com.obrevia.binmanager.activities.Login;
import com.obrevia.binmanager.activities.SplashActivity;
import com.obrevia.binmanager.bluetooth.sealed_class.BluetoothConnectionState;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.rest.RestCommands;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class ToolbarTest extends AppTest {
    /**
     * The key logIn() stored, so the logout request must carry exactly this value.
     */
    private String sessionKey;

    /** A registered device whose driver logged in through the app's own Auth. */
    @Before
    public void loggedIn() throws Exception {
        logIn();
        sessionKey = SessionKeyModel.get(app);
    }

    /**
     * Taps the logout button and runs pending fragment transactions so the dialog is added before
     * the lookup; the lookup uses the tag Toolbar.class.getName(), so a dialog shown under any
     * other tag gives null here.
     */
    private DialogFragment clickLogout(DashboardActivity dashboard) {
        dashboard.getSupportActionBar().getCustomView().findViewById(R.id.btn_logout).performClick();
        dashboard.getFragmentManager().executePendingTransactions();
        return (DialogFragment) dashboard.getFragmentManager().findFragmentByTag(Toolbar.class.getName());
    }

    @Test
    public void logoutYesEndsSessionAndOpensLogin() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        clickLogout(dashboard).getView().findViewById(R.id.btn_yes).performClick();
        // The logout request is sent asynchronously, so the test waits until the server has
        // recorded it before reading its sessionKey.
        waitFor(() -> server.lastRequest("auth/logout/") != null);
        assertEquals(sessionKey, server.lastRequest("auth/logout/").get("sessionKey"));
        assertTrue(dashboard.isFinishing());
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // the device forgets the key too: a new start the same day asks for a login
        waitFor(() -> SessionKeyModel.get(app).isEmpty());
        // A new SplashActivity, built after the key became empty, must start Login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutNoStays() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        DialogFragment dialog = clickLogout(dashboard);
        dialog.getView().findViewById(R.id.btn_no).performClick();
        // Lets the dismiss run so that isAdded() turns false.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertFalse(dashboard.isFinishing());
        assertEquals(null, server.lastRequest("auth/logout/"));
    }

    /** The reader icon blinks while connecting; once the screen is closed it stops (the loop held the screen). */
    @Test
    public void blinkingEndsWithTheScreen() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        BlinkingImageButton button = controller.get().getSupportActionBar().getCustomView().findViewById(R.id.btn_bluetooth);
        button.setState(BluetoothConnectionState.CONNECTING);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause().stop().destroy();
        // The drawable at destruction; if the blink loop kept running, the next second would swap
        // it and assertSame would fail.
        Drawable icon = button.getDrawable();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(icon, button.getDrawable());
    }

    @Test
    public void staleSessionSendsToLogin() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Replaces the logged-in key after setup, so the next request carries a key other than the
        // one logIn() got.
        SessionKeyModel.save(app, "stale");
        RestCommands.getOrderTasks(dashboard);
        // The answer arrives asynchronously, so the test waits for the finish before checking that
        // the stored key is "" and that Login was started.
        waitFor(dashboard::isFinishing);
        assertEquals("", SessionKeyModel.get(app));
        assertEquals(Login.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
