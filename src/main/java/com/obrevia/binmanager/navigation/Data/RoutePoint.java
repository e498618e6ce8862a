/*
 * A GeoPoint on a route with one extra status flag telling whether the point has been used. Every
 * constructor except the Parcel one starts status at NOT_USED_POINT. The point travels as a Parcel
 * with status appended after the GeoPoint fields.
 */
package com.obrevia.binmanager.navigation.Data;

import android.location.Location;
import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RoutePoint extends GeoPoint {
    public static final int NOT_USED_POINT = 0;
    public static final int USED_POINT = 1;

    public static final String STATUS = "status";
    public static final String ID = "id";

    private int status = NOT_USED_POINT;

    public RoutePoint() {
    }

    @JsonCreator
    public RoutePoint(@JsonProperty("Lat") double latitude, @JsonProperty("Lon") double longitude) {
        super(latitude, longitude);
    }

    public RoutePoint(int latitudeE6, int longitudeE6) {
        super(latitudeE6, longitudeE6);
    }

    public RoutePoint(Location location) {
        super(location);
    }

    protected RoutePoint(Parcel in) {
        super(in);
        this.status = in.readInt();
    }

    /**
     * Reads only Lat and Lon, so status keeps NOT_USED_POINT even when the JSON carries a status
     * key.
     */
    public RoutePoint(JSONObject jsonObject) {
        super(jsonObject);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // status goes after the superclass fields, matching RoutePoint(Parcel), which reads it
        // after super(in).
        super.writeToParcel(dest, flags);
        dest.writeInt(this.status);
    }

    /**
     * Hides GeoPoint.CREATOR, so unparcelling as RoutePoint restores the status field too.
     */
    public static final Creator<RoutePoint> CREATOR = new Creator<RoutePoint>() {
        @Override
        public RoutePoint createFromParcel(Parcel source) {
            return new RoutePoint(source);
        }

        @Override
        public RoutePoint[] newArray(int size) {
            return new RoutePoint[size];
        }
    };
}
