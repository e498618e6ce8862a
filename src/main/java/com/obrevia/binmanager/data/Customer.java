/*
 * Stores a customer read from JSON together with a nested "bins" array, which becomes a Realm list
 * of Bin objects. Latitude and longitude carry no key annotation and are handled through their
 * setters or by code, not by named JSON keys here. getFullAddress joins street and house number
 * for display, and toString yields the name.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Customer extends RealmObject {
    /**
     * These keys match the literal strings in the annotations below; post_code and bins have no
     * constant.
     */
    public final static String REF_ID = "ref_id";
    public final static String NAME = "name";
    public final static String HOUSE = "house_number";
    public final static String ADDRESS = "address";
    public final static String ID = "id";

    @JsonProperty("id")
    @PrimaryKey
    private int id;
    @JsonProperty("ref_id")
    private String refId;
    @JsonProperty("name")
    private String name;
    /**
     * Without an annotation these bind under Jackson's default property names through the public
     * setters.
     */
    private String longitude;
    private String latitude;
    @JsonProperty("house_number")
    private String houseNumber;
    @JsonProperty("address")
    private String address;
    @JsonProperty("post_code")
    private String postCode;
    @JsonProperty("bins")
    private RealmList<Bin> bins;

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<Bin> getBins() {
        return bins;
    }

    /**
     * On an unmanaged customer the list may still be null, so it is created on the first add.
     * getBins returns null until then.
     */
    public void addBin(Bin bin) {
        if (this.bins == null) {
            this.bins = new RealmList<>();
        }
        this.bins.add(bin);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Joins with a comma and space, for example address "X" and house number "12" give "X, 12"; a
     * null part appears as the text "null".
     */
    public String getFullAddress() {
        return address + ", " + houseNumber;
    }

    public String getPostCode() {
        return postCode;
    }
}
