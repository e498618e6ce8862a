/*
 * Models a waste bin both as a Realm row keyed by id and as a Jackson-mapped JSON object whose
 * keys are the snake_case constants below. Fields marked JsonIgnore (customer number, location and
 * sync status) stay out of JSON mapping and are filled only through setters. syncStatus moves
 * between CONFIRMED and PENDING through setConfirmed and setPending.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * ignoreUnknown lets incoming JSON carry keys with no matching field without failing
 * deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Bin extends RealmObject {
    @JsonIgnore
    private String customerNumber;
    @JsonIgnore
    private String binLocationLatitude;
    @JsonIgnore
    private String binLocationLongitude;
    /**
     * The literal here matches the ID constant. It names both the JSON key and the field Realm
     * uses as primary key.
     */
    @JsonProperty("id")
    @PrimaryKey
    private int id;
    @JsonProperty(BARCODE)
    private String barcode;
    @JsonProperty(CHIP_CODE)
    private String chipCode;
    @JsonProperty(SECOND_CHIP_CODE)
    private String secondChipCode;
    /**
     * Numeric waste type id. Its text label is mapped separately into wasteTypeDesc.
     */
    @JsonProperty(WASTE_TYPE_ID)
    private int wasteType;
    @JsonProperty(WASTE_TYPE_DESC)
    private String wasteTypeDesc;
    @JsonProperty(CHIP_CODE_AUTHOR)
    private String chipCodeAuthor;
    @JsonProperty(BIN_TYPE_ID)
    private int binType;
    @JsonProperty(CUSTOMER_ORDER_ID)
    private int customerOrderId;
    /**
     * An int defaults to 0, which equals CONFIRMED, so a new Bin reads as confirmed until
     * setPending is called.
     */
    @JsonIgnore
    private int syncStatus;

    /**
     * The only two values this class writes into syncStatus.
     */
    public static final int CONFIRMED = 0;
    public static final int PENDING = 1;

    /**
     * JSON key names referenced by the annotations above, so changing a value changes the JSON
     * keys read and written.
     */
    public static final String ID = "id";
    public static final String BARCODE = "bin_code";
    public static final String CHIP_CODE = "chip_code";
    public static final String SECOND_CHIP_CODE = "second_chip_code";
    public static final String WASTE_TYPE_ID = "waste_type_id";
    public static final String WASTE_TYPE_DESC = "waste_type_description";
    public static final String CHIP_CODE_AUTHOR = "chip_code_added_by_admin";
    public static final String BIN_TYPE_ID = "bin_type_id";
    public static final String CUSTOMER_ORDER_ID = "customer_order_id";

    /**
     * JSON-mapped strings start empty, not null. customerNumber and the two location strings stay
     * null until their setters run.
     */
    public Bin() {
        barcode = "";
        chipCode = "";
        secondChipCode = "";
        wasteTypeDesc = "";
        chipCodeAuthor = "";
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getChipCode() {
        return chipCode;
    }

    public void setChipCode(String chipCode) {
        this.chipCode = chipCode;
    }

    /**
     * Reads the value stored by setBinLocationLongitude.
     */
    public String getLongitude() {
        return binLocationLongitude;
    }

    public void setBinLocationLongitude(String longitude) {
        this.binLocationLongitude = longitude;
    }

    /**
     * Reads the value stored by setBinLocationLatitude.
     */
    public String getLatitude() {
        return binLocationLatitude;
    }

    public void setBinLocationLatitude(String latitude) {
        this.binLocationLatitude = latitude;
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

    public String getSecondChipCode() {
        return secondChipCode;
    }

    public void setSecondChipCode(String secondChipCode) {
        this.secondChipCode = secondChipCode;
    }

    public int getWasteType() {
        return wasteType;
    }

    public void setWasteType(int wasteType) {
        this.wasteType = wasteType;
    }

    public int getBinType() {
        return binType;
    }

    public void setBinType(int binType) {
        this.binType = binType;
    }

    public int getCustomerOrderId() {
        return customerOrderId;
    }

    public void setCustomerOrderId(int customerOrderId) {
        this.customerOrderId = customerOrderId;
    }

    /**
     * Only the syncStatus field changes here; no other bin data is touched.
     */
    public void setPending() {
        this.syncStatus = PENDING;
    }

    public void setConfirmed() {
        this.syncStatus = CONFIRMED;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public String getWasteTypeDesc() {
        return wasteTypeDesc;
    }

    public void setWasteTypeDesc(String wasteTypeDesc) {
        this.wasteTypeDesc = wasteTypeDesc;
    }

    public String getChipCodeAuthor() {
        return chipCodeAuthor;
    }

    public void setChipCodeAuthor(String chipCodeAuthor) {
        this.chipCodeAuthor = chipCodeAuthor;
    }
}
