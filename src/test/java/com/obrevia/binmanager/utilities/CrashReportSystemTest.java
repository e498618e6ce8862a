/*
 * Starting SplashActivity must store a device id through UuidProvider, 36 characters long like a
 * hyphenated UUID string, and set it as the Crashlytics custom key "UUID", which is read back from
 * the in-memory stub.
 */
package com.obrevia.binmanager.utilities;

import static org.junit.Assert.assertEquals;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.activities.SplashActivity;
import com.obrevia.binmanager.sharedPreferences.UuidProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CrashReportSystemTest extends AppTest {
    @Test
    public void splashTagsCrashReportsWithTheDeviceId() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        String uuid = UuidProvider.Companion.load(app);
        assertEquals(36, uuid.length());
        assertEquals(uuid, FirebaseCrashlytics.getInstance().getCustomKey("UUID"));
    }
}
