/*
 * Describes one navigation maneuver at a point: a GeoPoint extended with its place in the
 * sequence, a maneuver code, distances, azimuths and two text fields. Jackson builds it from JSON
 * through the Lat/Lon creator, then fills the annotated private fields by the keys below and skips
 * unknown keys. Between Android components it travels as a Parcel, with the GeoPoint fields
 * written first and the eight maneuver fields after them in a fixed order.
 */
package com.obrevia.binmanager.navigation.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Direction extends GeoPoint implements Parcelable {
    /**
     * Maneuver codes kept in maneuverType. They run from 1 to 12, so the int default 0, left when
     * ManeuverId is absent, matches none of them.
     */
    public static final int NO_ACTION = 1;
    public static final int GO_FORWARD = 2;
    public static final int TURN_LEFT = 3;
    public static final int TURN_RIGHT = 4;
    public static final int TURN_SLIGHTLY_LEFT = 5;
    public static final int TURN_SLIGHTLY_RIGHT = 6;
    public static final int TURN_SHARP_LEFT = 7;
    public static final int TURN_SHARP_RIGHT = 8;
    public static final int UTURN = 9;
    public static final int ENTER_ROUNDABOUT = 10;
    public static final int ROUNDABOUT_EXIT = 11;
    public static final int LEAVE_ROUNDABOUT = 12;

    public static final String SEQ_KEY = "Seq";
    public static final String DIRECTION_KEY = "Direction";
    public static final String AZIMUTH_DIFFERENCE_KEY = "AzimutDiff";
    public static final String AZIMUTH_KEY = "Azimut";
    public static final String DISTANCE_TO_NEXT_KEY = "DistToNext";
    public static final String DISTANCE_TO_THIS_KEY = "DistToThis";
    public static final String MANEUVER_TYPE_KEY = "ManeuverId";
    public static final String ROUNDABOUT_EXIT_NUMBER_KEY = "RoundaboutExit";

    @JsonProperty(SEQ_KEY)
    private int seqId;
    @JsonProperty(MANEUVER_TYPE_KEY)
    private int maneuverType;
    @JsonProperty(DISTANCE_TO_THIS_KEY)
    private double distanceToThisPoint;
    @JsonProperty(DISTANCE_TO_NEXT_KEY)
    private double distanceToNextPoint;
    @JsonProperty(AZIMUTH_KEY)
    private int azimuth;
    @JsonProperty(AZIMUTH_DIFFERENCE_KEY)
    private int azimuthDifference;
    @JsonProperty(DIRECTION_KEY)
    private String direction;
    @JsonProperty(ROUNDABOUT_EXIT_NUMBER_KEY)
    private String roundaboutExitNumber;

    public Direction() {
    }

    /**
     * Jackson calls this creator with the Lat and Lon values (key names from GeoPoint), which the
     * superclass stores as E6 integers, before it sets the remaining properties.
     */
    @JsonCreator
    public Direction(@JsonProperty(LAT) double latitude, @JsonProperty(LON) double longitude) {
        super(latitude, longitude);
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getAzimuthDifference() {
        return azimuthDifference;
    }

    public void setAzimuthDifference(int azimuthDifference) {
        this.azimuthDifference = azimuthDifference;
    }

    public int getAzimuth() {
        return azimuth;
    }

    public void setAzimuth(int azimuth) {
        this.azimuth = azimuth;
    }

    public double getDistanceToNextPoint() {
        return distanceToNextPoint;
    }

    public void setDistanceToNextPoint(double distanceToNextPoint) {
        this.distanceToNextPoint = distanceToNextPoint;
    }

    public double getDistanceToThisPoint() {
        return distanceToThisPoint;
    }

    public void setDistanceToThisPoint(double distanceToThisPoint) {
        this.distanceToThisPoint = distanceToThisPoint;
    }

    public int getManeuverType() {
        return maneuverType;
    }

    public void setManeuverType(int maneuverType) {
        this.maneuverType = maneuverType;
    }

    public String getRoundaboutExitNumber() {
        return roundaboutExitNumber;
    }

    public void setRoundaboutExitNumber(String roundaboutExitNumber) {
        this.roundaboutExitNumber = roundaboutExitNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.seqId);
        dest.writeInt(this.maneuverType);
        dest.writeDouble(this.distanceToThisPoint);
        dest.writeDouble(this.distanceToNextPoint);
        dest.writeInt(this.azimuth);
        dest.writeInt(this.azimuthDifference);
        dest.writeString(this.direction);
        dest.writeString(this.roundaboutExitNumber);
    }

    /**
     * super(in) must come first because the GeoPoint fields precede the maneuver fields in the
     * Parcel.
     */
    protected Direction(Parcel in) {
        super(in);
        this.seqId = in.readInt();
        this.maneuverType = in.readInt();
        this.distanceToThisPoint = in.readDouble();
        this.distanceToNextPoint = in.readDouble();
        this.azimuth = in.readInt();
        this.azimuthDifference = in.readInt();
        this.direction = in.readString();
        this.roundaboutExitNumber = in.readString();
    }

    /**
     * Declared here so that unparcelling through Direction gives a Direction with its maneuver
     * fields, not a plain GeoPoint from the superclass CREATOR.
     */
    public static final Parcelable.Creator<Direction> CREATOR = new Parcelable.Creator<Direction>() {
        @Override
        public Direction createFromParcel(Parcel source) {
            return new Direction(source);
        }

        @Override
        public Direction[] newArray(int size) {
            return new Direction[size];
        }
    };

    /**
     * Returns a fixed-size list of eight codes without the slight and sharp turns (codes 5 to 8);
     * Arrays.asList rejects add and remove.
     */
    public static List<Integer> getListOfBaseDirectionsTypes() {
        return Arrays.asList(
                NO_ACTION,
                GO_FORWARD,
                TURN_LEFT,
                TURN_RIGHT,
                UTURN,
                ENTER_ROUNDABOUT,
                ROUNDABOUT_EXIT,
                LEAVE_ROUNDABOUT
        );
    }
}
