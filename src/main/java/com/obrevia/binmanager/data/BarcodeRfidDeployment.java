/*
 * Realm record pairing a bin barcode with an RFID code, plus a date stored as text.
 */
package com.obrevia.binmanager.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BarcodeRfidDeployment extends RealmObject{
    @PrimaryKey
    private int id;
    private String barcode;
    private String rfidCode;
    private String date;

    /**
     * Time-then-date pattern, 24-hour clock with day before month. Nothing in this class applies
     * it to date.
     */
    public static final String DATE_FORMAT = "HH:mm:ss dd/MM/yyyy";

    /**
     * Strings start empty rather than null and id starts at 0, so every new record shares key 0
     * until setId gives it its own value.
     */
    public BarcodeRfidDeployment() {
        this.id = 0;
        this.barcode = "";
        this.rfidCode = "";
        this.date = "";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getRfidCode() {
        return rfidCode;
    }

    public void setRfidCode(String rfidCode) {
        this.rfidCode = rfidCode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
