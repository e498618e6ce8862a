/*
 * Carries the details of one bin, namely size, waste description, barcode and two reference
 * strings, between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same field order and types, and a null string written comes back null. A bin made
 * with the no-argument constructor has id 0 and all strings null until the setters run.
 */
package com.obrevia.binmanager.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NewBin implements Parcelable {
    private int id;
    private String size;
    private String wasteDescription;
    private String Barcode;
    private String refOne;
    private String refTwo;

    /**
     * Reads id, then the five strings, in the order writeToParcel writes them. Any mismatch shifts
     * every later value.
     */
    public NewBin(Parcel in) {
        this.id = in.readInt();
        this.size = in.readString();
        this.wasteDescription = in.readString();
        this.Barcode = in.readString();
        this.refOne = in.readString();
        this.refTwo = in.readString();
    }

    public NewBin() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getWasteDescription() {
        return wasteDescription;
    }

    public void setWasteDescription(String wasteDescription) {
        this.wasteDescription = wasteDescription;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getRefOne() {
        return refOne;
    }

    public void setRefOne(String refOne) {
        this.refOne = refOne;
    }

    public String getRefTwo() {
        return refTwo;
    }

    public void setRefTwo(String refTwo) {
        this.refTwo = refTwo;
    }


    /**
     * Writes id first and then the strings; a field added here must also be read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.size);
        dest.writeString(this.wasteDescription);
        dest.writeString(this.Barcode);
        dest.writeString(this.refOne);
        dest.writeString(this.refTwo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a NewBin from a Parcel through the constructor above, and allocate
     * typed arrays when a list of bins is read.
     */
    public static final Parcelable.Creator<NewBin> CREATOR = new Parcelable.Creator<NewBin>() {
        @Override
        public NewBin createFromParcel(Parcel source) {
            return new NewBin(source);
        }

        @Override
        public NewBin[] newArray(int size) {
            return new NewBin[size];
        }
    };
}
