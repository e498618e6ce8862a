/*
 * Stores a per-task record in Realm, keyed by the bin task id, that carries a bin task's identity,
 * location and chip codes together with status flags such as violation, delete, duplicate,
 * incorrect RFID, override and job-not-done. A record is built either empty with default flags, or
 * from a BinTask, which copies the task's fields and stamps the current date. Callers then change
 * the flags through setters. Nothing in the class ties related fields together, so callers must
 * keep them consistent.
 */
package com.obrevia.binmanager.data;

import com.obrevia.binmanager.utilities.TimeUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotSyncBinTask extends RealmObject {

    /**
     * Realm primary key, so at most one stored record exists per id; the BinTask constructor
     * copies the BinTask's id here, so records built from the same BinTask share a key.
     */
    @PrimaryKey
    private int id;

    private int taskType;
    private int binId;
    private String chipCode;
    private String lat;
    private String lng;
    private boolean violationTag;
    /**
     * Kept as an int rather than a boolean, and reachable through two accessor pairs,
     * getDeleteTaskFlag/setDeleteTaskFlag and getIsDelete/setIsDelete, which read and write this
     * same field.
     */
    private int isDelete;
    private boolean duplicated;
    private int incorrectRfid;
    private boolean tempChipcodeFlag;
    private int binTypeId;
    private int wasteTypeId;
    private String customerId;
    private boolean modified;
    private String jobNote;
    private String returnedChipCode; // chipcode returned by users

    /**
     * Not derived here: setReturnedChipCode and setChipCode leave it untouched, so whoever changes
     * either code must also set this flag.
     */
    private boolean theSameValue; //true if returnedChipCode equal to chipcode

    public static final int OVERRIDE_CHIPCODE = 1; // it's true (1) if the chipcode is override and
    // needs to be changed
    private int overrideChipcode;
    /**
     * Set independently of jobNotDone below; neither setter updates the other.
     */
    private int  jobNotDoneReasonId; // is != 0 if job not done

    private boolean jobNotDone;

    // Date of task updating
    private String date;

    /**
     * Realm needs a public no-argument constructor. Here only the flags, returnedChipCode and date
     * get defaults, so chipCode, lat, lng, customerId and jobNote stay null until set.
     */
    public NotSyncBinTask() {

        violationTag = false;
        isDelete = 0;
        duplicated = false;
        incorrectRfid = 0;
        tempChipcodeFlag = false;
        modified = false;
        returnedChipCode = "";
        theSameValue = false;
        overrideChipcode = 0;
        jobNotDoneReasonId = 0;
        jobNotDone = false;
        date ="";

    }

    /**
     * The first block repeats the no-argument constructor's defaults, so a new default has to be
     * added in both constructors. The flags are never copied from the BinTask and always start
     * false or 0.
     */
    public NotSyncBinTask(BinTask binTask) {

        violationTag = false;
        isDelete = 0;
        duplicated = false;
        incorrectRfid = 0;
        tempChipcodeFlag = false;
        modified = false;
        returnedChipCode = "";
        theSameValue = false;
        overrideChipcode = 0;
        jobNotDoneReasonId = 0;
        jobNotDone = false;
        date ="";
        this.setId(binTask.getId());
        this.setBinId(binTask.getBinId());
        this.setChipCode(binTask.getChipCode());
        this.setLat(binTask.getLat());
        this.setLng(binTask.getLng());
        this.setTaskType(binTask.getTaskType());
        this.setBinTypeId(binTask.getBinTypeId());
        this.setWasteTypeId(binTask.getWasteTypeId());
        this.setCustomerId(binTask.getCustomerId());
        // The BinTask's note becomes this record's jobNote.
        this.setJobNote(binTask.getNote());
        this.setReturnedChipCode(binTask.getReturnedChipCode());
        // The date is the moment this record is built, not any date held by the BinTask.
        this.setDate(TimeUtils.getCurrentDateString());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getBinId() {
        return binId;
    }

    public void setBinId(int binId) {
        this.binId = binId;
    }

    public String getChipCode() {
        return chipCode;
    }

    public void setChipCode(String chipCode) {
        this.chipCode = chipCode;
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

    public boolean isViolationTag() {
        return violationTag;
    }

    public void setViolationTag(boolean violationTag) {
        this.violationTag = violationTag;
    }

    public int getDeleteTaskFlag() {
        return this.isDelete;
    }

    public void setDeleteTaskFlag(int delete) {
        isDelete = delete;
    }

    public int getIncorrectRfid() {
        return this.incorrectRfid;
    }

    /**
     * An int even though the parameter name reads like a boolean; the default is 0.
     */
    public void setIncorrectRfid(int trueIncorrectRfid) {
        incorrectRfid = trueIncorrectRfid;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getOverrideChipCode() {
        return overrideChipcode;
    }

    /**
     * Compare the stored value with OVERRIDE_CHIPCODE; it stays 0 until a caller passes 1.
     */
    public void setOverrideChipCode(int overrideChipcode) {
        this.overrideChipcode = overrideChipcode;
    }

    public boolean isDuplicated() {
        return duplicated;
    }

    public void setDuplicated(boolean duplicated) {
        this.duplicated = duplicated;
    }

    public boolean isTempChipcodeFlag() {
        return tempChipcodeFlag;
    }

    public void setTempChipcodeFlag(boolean tempChipcodeFlag) {
        this.tempChipcodeFlag = tempChipcodeFlag;
    }

    public int getBinTypeId() {
        return binTypeId;
    }

    public void setBinTypeId(int binTypeId) {
        this.binTypeId = binTypeId;
    }

    public int getWasteTypeId() {
        return wasteTypeId;
    }

    public void setWasteTypeId(int wasteTypeId) {
        this.wasteTypeId = wasteTypeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getJobNote() {
        return jobNote;
    }

    public void setJobNote(String jobNote) {
        this.jobNote = jobNote;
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

    public int getJobNotDoneReasonId() {
        return jobNotDoneReasonId;
    }

    public void setJobNotDoneReasonId(int jobNotDoneReasonId) {
        this.jobNotDoneReasonId = jobNotDoneReasonId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Uses a get prefix for a boolean, unlike the is accessors of the other flags.
     */
    public boolean getJobNotDone() {
        return jobNotDone;
    }

    public void setJobNotDone(boolean jobNotDone) {
        this.jobNotDone = jobNotDone;
    }
}
