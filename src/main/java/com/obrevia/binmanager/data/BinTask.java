/*
 * Stores a bin task in Realm and also reads it from JSON with snake_case keys and a day-precision
 * date. Fields marked JsonIgnore are local working state: Realm persists them, but they never come
 * from or go to JSON, and callers change them through setters. The no-argument constructor gives
 * those flags and the returned chip code their starting values. The delete flag is exposed as
 * getDeleteTaskFlag/setDeleteTaskFlag rather than under its field name.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BinTask extends RealmObject {
    /**
     * As the Realm primary key, at most one stored task can exist per id.
     */
    @JsonProperty("id")
    @PrimaryKey
    private int id;
    /**
     * Parsed from strings of the form year-month-day, so the stored Date carries no time of day
     * from the JSON.
     */
    @JsonProperty("reg_date")
    @JsonFormat(pattern = "yyyy-MM-dd", shape = JsonFormat.Shape.STRING)
    private Date regDate;
    @JsonProperty("task_type")
    private int taskType;
    @JsonProperty("bin_id")
    private int binId;
    @JsonProperty("bin_type_id")
    private int binTypeId;
    @JsonProperty("waste_type_id")
    private int wasteTypeId;
    @JsonProperty("chip_code")
    private String chipCode;
    @JsonProperty("is_delete")
    private int isDelete;
    @JsonProperty("note")
    private String note;
    @JsonProperty("customer_id")
    private String customerId;
    /**
     * Unlike the other keys this one is PascalCase, so incoming JSON must spell it exactly that
     * way.
     */
    @JsonProperty("ReturnedChipCode")
    private String returnedChipCode;

    /**
     * From here down the fields are excluded from JSON but are still Realm columns, because they
     * are not marked with Realm's Ignore.
     */
    @JsonIgnore
    private boolean duplicated;
    @JsonIgnore
    private boolean violationTag;
    @JsonIgnore
    private String lat;
    @JsonIgnore
    private String lng;
    @JsonIgnore
    private int incorrectRfid;
    @JsonIgnore
    private boolean tempChipcodeFlag;
    @JsonIgnore
    private boolean theSameValue;
    /**
     * Static fields are not Realm columns, so these two values are plain constants and are not
     * stored per task.
     */
    public static final int UNCORRECT_TAG = 1;
    public static final int CORRECT_TAG = 2;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Date getRegDate() {
        return regDate;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getBinId() {
        return binId;
    }

    public String getChipCode() {
        return chipCode;
    }

    public int getBinTypeId() {
        return binTypeId;
    }

    public int getWasteTypeId() {
        return wasteTypeId;
    }

    public boolean isDuplicated() {
        return duplicated;
    }

    public void setDuplicated(boolean duplicated) {
        this.duplicated = duplicated;
    }

    public boolean isViolationTag() {
        return violationTag;
    }

    public void setViolationTag(boolean violationTag) {
        this.violationTag = violationTag;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setChipCode(String chipCode) {
        this.chipCode = chipCode;
    }

    public int getIncorrectRfid() {
        return incorrectRfid;
    }

    public void setIncorrectRfid(int incorrectRfid) {
        this.incorrectRfid = incorrectRfid;
    }

    public boolean isTempChipcodeFlag() {
        return tempChipcodeFlag;
    }

    public void setTempChipcodeFlag(boolean tempChipcodeFlag) {
        this.tempChipcodeFlag = tempChipcodeFlag;
    }

    public int getDeleteTaskFlag() {
        return isDelete;
    }

    public void setDeleteTaskFlag(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setBinId(int binId) {
        this.binId = binId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getReturnedChipCode() {
        return returnedChipCode;
    }

    public void setReturnedChipCode(String returnedChipCode) {
        this.returnedChipCode = returnedChipCode;
    }

    public boolean isTheSameValue() {
        return theSameValue;
    }

    public void setTheSameValue(boolean theSameValue) {
        this.theSameValue = theSameValue;
    }

    /**
     * Realm and Jackson both need this public no-argument constructor. It makes returnedChipCode
     * "" and every flag false or 0 on a new object, while lat, lng, note and customerId start
     * null.
     */
    public BinTask() {
        this.duplicated = false;
        this.violationTag = false;
        this.incorrectRfid = 0;
        this.tempChipcodeFlag = false;
        this.returnedChipCode = "";
        this.theSameValue = false;
        this.isDelete = 0;
    }
}
