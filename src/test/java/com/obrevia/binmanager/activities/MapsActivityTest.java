/*
 * Tests the map screen. It draws one marker per stored task and centres on the device's GPS fix.
 * It hands a customer's place to Google Maps navigation, or offers the store page when that app is
 * missing, and it asks for a new fix when the first one is inaccurate. setFix feeds fixes through
 * the shadow LocationManager, markers counts icons over all itemized overlays, and button finds a
 * text view the screen adds to its map body; NavigateToCustomerActivityTest reuses these helpers.
 * Each test first stores two tasks, so the marker counts of 2 or 1 come from that list.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Task;
import com.obrevia.binmanager.dialogs.GetNewLocationDialog;
import com.obrevia.binmanager.model.TaskModel;
import com.obrevia.binmanager.utilities.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

public class MapsActivityTest extends AppTest {

    @Before
    public void storeTasks() throws Exception {
        // Today's tasks as GetOrderTask stores them (the stand-in's route, with its customers' places).
        TaskModel.update(JsonUtils.getListData(new ObjectMapper().readTree(
                "[{\"customer_id\": \"C1001\", \"name\": \"Alice Brown\", \"lat\": \"51.5010\", \"lng\": \"-0.1410\"},"
                        + "{\"customer_id\": \"C1002\", \"name\": \"Bob Green\", \"lat\": \"51.5030\", \"lng\": \"-0.1390\"}]"), Task.class));
    }

    /** Sets the device's GPS fix as the platform LocationManager reports it. */
    static void setFix(Context context, double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // Both the wall clock and the elapsed-realtime clock are set to now, so the fix carries a
        // current timestamp.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow records this as the provider's latest location and passes it to registered
        // listeners.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    static int markers(MapView mapView) {
        int count = 0;
        for (Overlay overlay : mapView.getOverlays()) {
            // Markers may be spread over several overlays, so their sizes are summed (two overlays
            // of one item each give 2); overlays of other kinds add nothing.
            if (overlay instanceof ItemizedIconOverlay) count += ((ItemizedIconOverlay<?>) overlay).size();
        }
        return count;
    }

    /** The text button the screen adds to its map body. */
    static View button(View body, String text) {
        ViewGroup group = (ViewGroup) body;
        // Only direct children are searched, from the last one back, so the most recently added
        // view with matching text is returned.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void showsTodaysTasksAndTheDevicePosition() {
        setFix(app, 51.5020, -0.1400, 5f);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Advances the main looper's clock by three seconds so that delayed location and map work
        // runs before the centre is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        MapView mapView = maps.findViewById(R.id.mapView);
        assertEquals(2, markers(mapView));
        IGeoPoint center = mapView.getMapCenter();
        // Compares in degrees with a tolerance of 1e-4.
        assertEquals(51.5020, center.getLatitude(), 1e-4);
        assertEquals(-0.1400, center.getLongitude(), 1e-4);
    }

    @Test
    public void navigateButtonHandsTheCustomersPlaceToGoogleMaps() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        // Registers the maps package as installed, so the screen takes the navigation path instead
        // of offering an install.
        shadowOf(app.getPackageManager()).installPackage(maps);
        setFix(app, 51.5020, -0.1400, 5f);
        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class, new Intent(app, MapsActivity.class)
                .putExtra("navigate_to_customer", true).putExtra("task", "C1002")).setup().get();

        assertEquals(1, markers(screen.findViewById(R.id.mapView)));
        button(screen.findViewById(R.id.mapBody), screen.getString(R.string.navigation)).performClick();
        Intent navigation = shadowOf(screen).getNextStartedActivity();
        // The coordinates are C1002's stored latitude and longitude, 51.5030 and -0.1390.
        assertEquals("google.navigation:q=51.5030,-0.1390", navigation.getDataString());
        assertEquals("com.google.android.apps.maps", navigation.getPackage());
    }

    @Test
    public void withoutGoogleMapsOffersItsInstall() {
        // No maps package is installed here, so pressing navigation brings up a dialog.
        MapsActivity screen = Robolectric.buildActivity(MapsActivity.class, new Intent(app, MapsActivity.class)
                .putExtra("navigate_to_customer", true).putExtra("task", "C1002")).setup().get();

        button(screen.findViewById(R.id.mapBody), screen.getString(R.string.navigation)).performClick();
        // The positive button accepts the install offer, and idling runs the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(screen).getNextStartedActivity().getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void inaccurateFixAsksForANewOneOrCloses() {
        // A fix with accuracy 80 brings up the new-location dialog, while the 5 used elsewhere
        // does not.
        setFix(app, 51.5020, -0.1400, 80f);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // The better fix is set before Yes is pressed, so the new request receives it.
        setFix(app, 51.5025, -0.1405, 5f);
        newLocationDialog(maps).findViewById(R.id.btn_yes).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The centre now follows the second fix, 51.5025, rather than the first one.
        assertEquals(51.5025, ((MapView) maps.findViewById(R.id.mapView)).getMapCenter().getLatitude(), 1e-4);

        setFix(app, 51.5020, -0.1400, 80f);
        MapsActivity other = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Answering No closes the map screen.
        newLocationDialog(other).findViewById(R.id.btn_no).performClick();
        assertTrue(other.isFinishing());
    }

    private static View newLocationDialog(MapsActivity maps) {
        // Idling lets the dialog fragment's transaction commit, so the dialog can be found by its
        // tag.
        ShadowLooper.idleMainLooper();
        return ((GetNewLocationDialog) maps.getSupportFragmentManager().findFragmentByTag("GetNewLocationDialog")).requireView();
    }
}
