// Stand-in for com.google.android.gms.location.LocationServices of Google Play services location
// (play-services-location), which needs the Play services host app: hands out the
// FusedLocationProviderClient stand-in that serves android.location.LocationManager's fixes.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
