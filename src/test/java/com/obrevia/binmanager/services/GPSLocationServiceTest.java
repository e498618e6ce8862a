/*
 * Starts and destroys GPSLocationService under Robolectric, then checks that the shadow
 * LocationManager has no listeners left, so destroying the service removes whatever location
 * updates it registered.
 */
package com.obrevia.binmanager.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import com.obrevia.binmanager.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GPSLocationServiceTest extends AppTest {
    @Test
    public void stoppedServiceNoLongerListensForLocations() {
        Robolectric.buildService(GPSLocationService.class).create().startCommand(0, 1).destroy();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }
}
