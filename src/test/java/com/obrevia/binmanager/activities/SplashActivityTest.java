/*
 * Launches SplashActivity with different stored state and checks where it sends the user. With no
 * session key it starts Login and finishes. With a key and a user logged in at the current time it
 * starts DashboardActivity with FIRST_RUN set. A denied camera permission adds
 * PermissionsAlertDialog. Each test arranges the state before building the activity, because the
 * routing happens during setup.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.dialogs.PermissionsAlertDialog;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class SplashActivityTest extends AppTest {
    @Test
    public void withoutSessionGoesToLogin() {
        // Clears the key so the result does not depend on a session left by an earlier test.
        SessionKeyModel.clear(app);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sameDaySessionGoesToDashboardFirstRun() {
        User user = new User();
        // The current timestamp puts the login on the same day, the case this test covers.
        user.setLoginTime(TimeManager.getCurrentTimeStampString());
        UserModel.clearAndSave(user);
        SessionKeyModel.save(app, "key");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FIRST_RUN", false));
    }

    @Test
    public void permissionDeniedForGoodShowsAlert() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The permission result is delivered by hand, with the request code the activity declares,
        // as the system would deliver it after the prompt.
        splash.onRequestPermissionsResult(SplashActivity.PERMISSIONS_REQUEST, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The alert is shown through a fragment transaction; idling commits it so it is the first
        // fragment listed.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.getSupportFragmentManager().getFragments().get(0) instanceof PermissionsAlertDialog);
    }
}
