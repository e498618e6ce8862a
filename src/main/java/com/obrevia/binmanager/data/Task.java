/*
 * Describes one customer stop that is parsed from server JSON by Jackson and stored in Realm under
 * its customer id, with the stop's bin tasks in a RealmList. JSON names are mapped onto fields by
 * annotation. Unknown JSON properties are skipped, and the date, job-not-done flag and photo are
 * local-only fields that JSON never fills. The constructor sets those local fields, so every
 * parsed or newly created task starts with today's date, an empty photo and jobNotDone false. The
 * int constants name task status codes for use by other classes.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.obrevia.binmanager.utilities.TimeUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Extra properties in the server's JSON are dropped instead of making parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Task extends RealmObject {

    @JsonIgnore
    private String date;

    /**
     * Both the JSON key and the Realm primary key, so two stops with the same customer_id end up
     * as one stored row.
     */
    @JsonProperty("customer_id")
    @PrimaryKey
    private String customerId;

    @JsonProperty("name")
    private String customerName;

    @JsonProperty("mobile")
    private String phone;

    @JsonProperty("address1")
    private String address1;

    @JsonProperty("address2")
    private String address2;

    @JsonProperty("address3")
    private String address3;

    @JsonProperty("address4")
    private String address4;

    @JsonProperty("house_no")
    private String houseNumber;

    @JsonProperty("lat")
    private String lat;

    @JsonProperty("lng")
    private String lng;

    @JsonProperty("position")
    private String position;

    /**
     * Kept as the text the server sends; the int status constants below are not applied to it in
     * this class.
     */
    @JsonProperty("status")
    private String status;

    /**
     * The server's "tasks" array becomes this Realm list of BinTask objects.
     */
    @JsonProperty("tasks")
    private RealmList<BinTask> binTasks;

    @JsonProperty("task_note")
    private String taskNote;

    @JsonProperty("post_code")
    private String postCode;


    @JsonIgnore
    private boolean jobNotDone;

    @JsonIgnore
    private String photo;

    /**
     * Status codes are not contiguous; values such as 11 and 13 to 19 have no constant, so a new
     * code must not reuse an existing number.
     */
    public static final int UNDELIVERED = 1;

    public static final int COLLECT = 2;

    public static final int CHANGE_ADDRESS = 3;

    public static final int CHANGE_BIN = 4;

    public static final int NEED_TO_BE_RETURNED = 5;

    public static final int NEED_TO_BE_SCANNED = 6;

    public static final int BIN_REPAIR_LID_ISSUE = 7;

    public static final int NEED_TO_BE_RETURNED_FLEXIBLE = 8;

    public static final int BIN_REPAIR_WHEELS = 9;

    public static final int DELIVERED = 10;

    public static final int REFUSED = 12;

    public static final int COLLECTED = 20;

    public static final int DEACTIVATED = 30;

    public static final int WASTE_COLLECTION_ACTIVE = 300;

    public static final int DUPLICATED = 5555;
    //5555 is an arbitrary number used as a temporary task status for a duplicated task

    public static final int REPLACED = 400;

    /**
     * A SimpleDateFormat-style pattern with a four-digit year and a two-digit month and day
     * separated by dashes.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {

        return address4;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPosition() {
        return position;
    }

    public String getStatus() {
        return status;
    }

    public RealmList<BinTask> getBinTasks() {
        return binTasks;
    }

    public String getTaskNote() {
        return taskNote;
    }

    public void setTaskNote(String taskNote) {
        this.taskNote = taskNote;
    }

    /**
     * Jackson and Realm both build objects through this constructor, so the date is the day the
     * object is created or parsed, not a value from the server.
     */
    public Task() {
        photo = "";
        date  = TimeUtils.getCurrentDateString();
        jobNotDone = false;
    }

    public void setBinTasks(RealmList<BinTask> binTasks) {
        this.binTasks = binTasks;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Reads the jobNotDone flag despite the "Note" in its name.
     */
    public boolean getJobNoteDoneStatus() {
        return jobNotDone;
    }

    public void setJobNotDone(boolean jobNotDone) {
        this.jobNotDone = jobNotDone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPostCode() {
        return postCode;
    }

    /**
     * Includes each bin task through the list's own string form, but leaves out taskNote,
     * postCode, photo and jobNotDone.
     */
    @Override
    public String toString() {
        return "Task{" +
                "customerId='" + customerId + '\'' +
                ", customerName='" + customerName + '\'' +
                ", phone='" + phone + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", address3='" + address3 + '\'' +
                ", address4='" + address4 + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", position='" + position + '\'' +
                ", status='" + status + '\'' +
                ", date='" + date + '\'' +
                ", binTasks=" + binTasks +
                '}';
    }
}
