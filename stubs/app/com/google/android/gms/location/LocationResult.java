// Stand-in for com.google.android.gms.location.LocationResult of Google Play services location
// (play-services-location): the fixes handed to a LocationCallback by the FusedLocationProviderClient stand-in.
package com.google.android.gms.location;

import android.location.Location;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the Play services class, this one has no getLocations(), so only the newest fix can be
 * read.
 */
public final class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(locations);
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The newest fix, or null when there is none. */
    @Nullable
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
