// Stand-in for com.google.android.gms.location.LocationCallback of Google Play services location
// (play-services-location): receives the updates the FusedLocationProviderClient stand-in serves.
package com.google.android.gms.location;

/**
 * Unlike the Play services class, this one has no onLocationAvailability, so availability changes
 * never reach a callback.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
