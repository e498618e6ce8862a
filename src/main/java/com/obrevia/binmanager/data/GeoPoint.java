/*
 * Holds one position fix, either bare coordinates or copied from an Android Location, plus
 * per-point motion figures that other code fills in through setters. Instances travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must write and read
 * the same eleven fields in the same order and types, or every later field is read from the wrong
 * bytes. Equality and hashing use only latitude and longitude, so two fixes at the same spot with
 * different times or speeds compare equal.
 */
package com.obrevia.binmanager.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class GeoPoint implements Parcelable, ILatLng {

    private int id;
    private float bearing = 0;
    private float speed = 0;
    private int distanceFromPreviousPoint = 0;
    private double timeFromPreviousPoint = 0;
    private float acceleration = 0;
    private long time = 0;
    private float accuracy = 0;
    private double latitude = 0, longitude = 0;
    private long elapsedRealTimeNanos = 0;

    /**
     * Reads fields in exactly the order writeToParcel writes them. id is assigned only here, so
     * points built by the other constructors keep id 0.
     */
    protected GeoPoint(Parcel in) {
        this.id = in.readInt();
        this.accuracy = in.readFloat();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.bearing = in.readFloat();
        this.speed = in.readFloat();
        this.distanceFromPreviousPoint = in.readInt();
        this.timeFromPreviousPoint = in.readDouble();
        this.acceleration = in.readFloat();
        this.time = in.readLong();
        this.elapsedRealTimeNanos = in.readLong();
    }

    public GeoPoint() {

    }

    public GeoPoint(double lat, double lng) {
        this.latitude = lat;
        this.longitude = lng;
    }

    /**
     * Copies accuracy, coordinates, bearing, speed and elapsed-realtime from the fix. time comes
     * from the device clock at construction, not from the fix. Distance, time and acceleration
     * from the previous point stay 0 until their setters run.
     */
    public GeoPoint(Location location) {
        this.accuracy = location.getAccuracy();
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.bearing = location.getBearing();
        this.speed = location.getSpeed();
        this.time = Calendar.getInstance().getTimeInMillis();
        this.elapsedRealTimeNanos = location.getElapsedRealtimeNanos();
    }


    public int getId() {
        return id;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * A speed of exactly 0 counts as no speed, so a stationary fix returns false, the same as a
     * fix without speed data.
     */
    public boolean hasSpeed() {
        return speed > 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public long getElapsedRealTimeNanos() {
        return elapsedRealTimeNanos;
    }

    public void setElapsedRealTimeNanos(long elapsedRealTimeNanos) {
        this.elapsedRealTimeNanos = elapsedRealTimeNanos;
    }


    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * Copies only the two coordinates from any ILatLng; every other field keeps its value.
     */
    public void setLocation(ILatLng latLng) {
        this.latitude = latLng.getLatitude();
        this.longitude = latLng.getLongitude();
    }

    public float getAcceleration() {
        return acceleration;
    }

    public void setAcceleration(float acceleration) {
        this.acceleration = acceleration;
    }

    public int getDistanceFromPreviousPoint() {
        return distanceFromPreviousPoint;
    }

    public void setDistanceFromPreviousPoint(int distanceFromPreviousPoint) {
        this.distanceFromPreviousPoint = distanceFromPreviousPoint;
    }

    public double getTimeFromPreviousPoint() {
        return timeFromPreviousPoint;
    }

    public void setTimeFromPreviousPoint(double timeFromPreviousPoint) {
        this.timeFromPreviousPoint = timeFromPreviousPoint;
    }

    /**
     * Produces "lat,lng" with no space; for example, 51.5 and -0.12 give "51.5,-0.12".
     */
    @Override
    public String toString() {
        return latitude + "," + longitude;

    }

    /**
     * Coordinates are compared exactly with ==, so points that differ only by rounding are not
     * equal. An instance of a subclass never equals a plain GeoPoint, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoPoint gp = (GeoPoint) o;

        return this.latitude == gp.latitude && this.longitude == gp.longitude;

    }

    /**
     * Mixes the Double hash of each coordinate as lat*31+lng, using the same two fields that
     * equals compares.
     */
    @Override
    public int hashCode() {
        return new Double(latitude).hashCode() * 31 + new Double(longitude).hashCode();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeFloat(this.accuracy);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeFloat(this.bearing);
        dest.writeFloat(this.speed);
        dest.writeInt(this.distanceFromPreviousPoint);
        dest.writeDouble(this.timeFromPreviousPoint);
        dest.writeFloat(this.acceleration);
        dest.writeLong(this.time);
        dest.writeLong(this.elapsedRealTimeNanos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds points through the Parcel constructor. newArray only allocates an empty array of
     * the given size.
     */
    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        public GeoPoint createFromParcel(Parcel source) {
            return new GeoPoint(source);
        }

        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
