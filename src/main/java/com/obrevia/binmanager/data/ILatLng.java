/*
 * Coordinate pair that GeoPoint implements and setLocation copies from.
 */
package com.obrevia.binmanager.data;

public interface ILatLng {
    double getLatitude();

    double getLongitude();
}
