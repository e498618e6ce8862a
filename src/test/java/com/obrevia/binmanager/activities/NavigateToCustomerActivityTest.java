/*
 * Tests address search on the navigate screen. A typed address is geocoded, drawn as one marker
 * and sent to Google Maps navigation. An empty or unknown address shows a toast and draws nothing,
 * and navigation then refuses with the unknown-customer message. The AddressBook shadow answers
 * Geocoder's synchronous name lookup from a static list the tests fill, and the marker and button
 * helpers come from MapsActivityTest.
 */
package com.obrevia.binmanager.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.widget.EditText;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.R;

import org.junit.Test;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Applies the AddressBook shadow to every Geocoder created during this class's tests.
 */
@Config(shadows = NavigateToCustomerActivityTest.AddressBook.class)
public class NavigateToCustomerActivityTest extends AppTest {

    /**
     * The geocoding service: Robolectric's ShadowGeocoder answers only the listener form and per
     * instance, while the screen makes its own Geocoder and asks synchronously; this answers that
     * call from the addresses a test sets.
     */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * The list is static, so any Geocoder the screen creates sees it; nothing in this class
         * clears it.
         */
        static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address address : addresses) {
                // Matches the whole first address line without regard to case, so "12 mill lane"
                // matches while "12 Mill" does not; at most maxResults matches are kept, in
                // insertion order.
                if (address.getAddressLine(0).equalsIgnoreCase(locationName) && found.size() < maxResults) found.add(address);
            }
            // No match gives an empty list rather than null.
            return found;
        }
    }

    private void installGoogleMaps() {
        PackageInfo maps = new PackageInfo();
        maps.packageName = "com.google.android.apps.maps";
        shadowOf(app.getPackageManager()).installPackage(maps);
    }

    @Test
    public void typedAddressIsGeocodedDrawnAndNavigatedTo() {
        Address millLane = new Address(Locale.UK);
        // This is the line the lookup compares with the typed text.
        millLane.setAddressLine(0, "12 Mill Lane");
        millLane.setLatitude(51.501);
        millLane.setLongitude(-0.141);
        AddressBook.addresses.add(millLane);
        installGoogleMaps();
        NavigateToCustomerActivity screen = Robolectric.buildActivity(NavigateToCustomerActivity.class).setup().get();

        ((EditText) screen.findViewById(R.id.et_address)).setText("12 Mill Lane");
        screen.findViewById(R.id.btn_search).performClick();
        // The shadow answers at once, so the marker is already drawn when the click returns.
        assertEquals(1, MapsActivityTest.markers(screen.findViewById(R.id.mapView)));

        MapsActivityTest.button(screen.findViewById(R.id.mapBody), screen.getString(R.string.navigation)).performClick();
        Intent navigation = shadowOf(screen).getNextStartedActivity();
        // The coordinates are the ones set on the address, 51.501 and -0.141.
        assertEquals("google.navigation:q=51.501,-0.141", navigation.getDataString());
    }

    @Test
    public void unknownOrEmptyAddressDrawsNothingToNavigateTo() {
        installGoogleMaps();
        NavigateToCustomerActivity screen = Robolectric.buildActivity(NavigateToCustomerActivity.class).setup().get();
        MapView mapView = screen.findViewById(R.id.mapView);

        // An empty field is refused before any lookup is made.
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter address", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_address)).setText("1 Nowhere Street");
        screen.findViewById(R.id.btn_search).performClick();
        // The lookup comes back empty because no stored address has this first line.
        assertEquals("Address not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MapsActivityTest.markers(mapView));
        MapsActivityTest.button(screen.findViewById(R.id.mapBody), screen.getString(R.string.navigation)).performClick();
        // With no place found, navigation shows unknown_customer and starts no activity.
        assertEquals(screen.getString(R.string.unknown_customer), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
