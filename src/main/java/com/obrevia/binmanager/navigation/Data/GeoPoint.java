/*
 * Stores a coordinate as latitude and longitude in millionths of a degree, with bearing, speed and
 * time copied when built from an Android Location. Degrees pass through toE6 on the way in and
 * fromE6 on the way out. The Parcel layout has a fixed field order that subclasses extend by
 * appending their own fields.
 */
package com.obrevia.binmanager.navigation.Data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;
import org.osmdroid.api.IGeoPoint;

public class GeoPoint implements Parcelable, Serializable, IGeoPoint {
    /**
     * Only the Parcel constructor sets id; every other constructor leaves it 0.
     */
    private int id;
    private int latitudeE6 = 0;  // Y
    private int longitudeE6 = 0; // X
    private float bearing = 0;
    private float speed = 0;
    private long time = 0;

    public static final String LAT = "Lat";
    public static final String LON = "Lon";

    public static double fromE6(int d) {
        return d / 1.0E6;
    }

    /**
     * The cast truncates toward zero, so 12.3456789 becomes 12345678. By Java's narrowing rules
     * NaN becomes 0 and values beyond about ±2147 degrees clamp to the int limits; ±180 degrees
     * needs only ±180000000.
     */
    public static int toE6(double d) {
        return (int) (d * 1.0E6);
    }

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        this.latitudeE6 = GeoPoint.toE6(latitude);
        this.longitudeE6 = GeoPoint.toE6(longitude);
    }

    public GeoPoint(final int latitudeE6, final int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public GeoPoint(Location location) {
        this.latitudeE6 = GeoPoint.toE6(location.getLatitude());
        this.longitudeE6 = GeoPoint.toE6(location.getLongitude());
        this.bearing = location.getBearing();
        this.speed = location.getSpeed();
        this.time = location.getTime();
    }

    protected GeoPoint(Parcel in) {
        this.id = in.readInt();
        this.latitudeE6 = in.readInt();
        this.longitudeE6 = in.readInt();
        this.bearing = in.readFloat();
        this.speed = in.readFloat();
        this.time = in.readLong();
    }

    /**
     * Splits at the first spliter, with latitude before it and longitude after it, both in
     * degrees: "55.75,37.61" with ',' gives 55750000 and 37610000. If spliter is absent, indexOf
     * returns -1 and substring throws StringIndexOutOfBoundsException.
     */
    public static GeoPoint fromDoubleString(final String s,
                                            final char spliter) {
        int spliterPosition = s.indexOf(spliter);
        return new GeoPoint(
                (int) (Double.parseDouble(s.substring(0, spliterPosition)) * 1E6),
                (int) (Double.parseDouble(s.substring(spliterPosition + 1))
                        * 1E6));
    }

    public GeoPoint(JSONObject jsonObject) {
        // optDouble yields NaN for a missing or non-numeric key, and toE6 turns NaN into 0, so an
        // absent Lat or Lon becomes 0 degrees.
        this(jsonObject.optDouble(LAT), jsonObject.optDouble(LON));
    }

    public int getId() {
        return id;
    }

    @Override
    public int getLatitudeE6() {
        return latitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    @Override
    public int getLongitudeE6() {
        return longitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLatitude() {
        return GeoPoint.fromE6(this.latitudeE6);
    }

    public double getLongitude() {
        return GeoPoint.fromE6(this.longitudeE6);
    }

    /**
     * Prints the raw E6 integers, not degrees, for example "55750000,37610000".
     */
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(latitudeE6).append(",").append(longitudeE6);
        return result.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses call this first and append their own fields, so this order must stay in step with
     * GeoPoint(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.latitudeE6);
        dest.writeInt(this.longitudeE6);
        dest.writeFloat(this.bearing);
        dest.writeFloat(this.speed);
        dest.writeLong(this.time);
    }

    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel source) {
            return new GeoPoint(source);
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };
}
