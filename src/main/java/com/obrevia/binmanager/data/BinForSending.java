/*
 * Flattens either a Bin or a NotSyncBinTask, together with a customer id, into one serializable
 * object whose JSON keys are the string constants declared at the top. The first two constructors
 * copy a bin's identity, chip codes, barcode, location and types, and the second of them also sets
 * the record id. The third copies task state: task type, delete and RFID flags, returned chip
 * code, override flag and reason. Fields a constructor does not touch keep their initial values,
 * so codes stay empty strings and flags stay zero rather than null.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown keys in incoming JSON are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BinForSending implements Serializable {
    public final static String CUSTOMER_ID = "CustomerId";
    public final static String BIN_ID = "BinId";
    public final static String CHIPCODE = "ChipCode";
    public final static String SECOND_CHIPCODE = "SecondChipCode";
    public final static String BINCODE = "BinCode";
    public final static String ORDERID = "OrderId";
    public final static String LAT = "Lat";
    public final static String LNG = "Lng";
    public final static String WASTE_TYPE_ID = "WasteTypeId";
    public final static String BIN_TYPE_ID = "BinTypeId";
    public final static String STATUS = "Status";
    public final static String DELETE = "is_delete";
    public final static String INCORRECTREFID = "IncorrectRfid";
    public final static String RETURNED_CHIPCODE = "ReturnedChipCode";
    public final static String JOB_NOT_DONE_REASON = "JobNotDoneReason";
    public final static String OVERRIDE_CHIPCODE = "OverrideChipcode";

    @JsonProperty(CHIPCODE)
    private String chipCode = "";
    @JsonProperty(SECOND_CHIPCODE)
    private String secondChipCode = "";
    @JsonProperty(BINCODE)
    private String barcode = "";
    /**
     * The bin's own id is written under the "OrderId" key, while the separate id field below goes
     * out under "BinId", so the two keys are crossed relative to the field names.
     */
    @JsonProperty(ORDERID)
    private int binId;
    @JsonProperty(LAT)
    private String binLocationLatitude;
    @JsonProperty(LNG)
    private String binLocationLongitude;
    @JsonProperty(WASTE_TYPE_ID)
    private int wasteType;
    @JsonProperty(BIN_TYPE_ID)
    private int binType;
    /**
     * Stays 0 unless set by the three-argument bin constructor, the task constructor or setId.
     */
    @JsonProperty(BIN_ID)
    private int id;
    /**
     * The task type is sent under the "Status" key; the bin constructors leave it at 0.
     */
    @JsonProperty(STATUS)
    private int taskType;
    /**
     * Zero by default; only the task constructor or setIsDelete changes it.
     */
    @JsonProperty(DELETE)
    private int isDelete = 0;
    @JsonProperty(INCORRECTREFID)
    private int incorrectRfid = 0;
    /**
     * Holds the customer id passed to every constructor, written under "CustomerId" and read back
     * through getGetCustomerId.
     */
    @JsonProperty(CUSTOMER_ID)
    private String getCustomerId;
    /**
     * This field and the two below have no getters or setters here; they reach JSON only through
     * their annotations and are filled only by the task constructor.
     */
    @JsonProperty(RETURNED_CHIPCODE)
    private String returnedChipCode = "";
    @JsonProperty(OVERRIDE_CHIPCODE)
    private int overrideChipcode = 0;
    @JsonProperty(JOB_NOT_DONE_REASON)
    private int jobNotDoneReasonId = 0;

    /**
     * The id field stays 0 here, as do the task type and every flag, so the payload describes the
     * bin alone.
     */
    public BinForSending(String customerId, Bin bin) {
        this.binId = bin.getId();
        this.chipCode = bin.getChipCode();
        this.secondChipCode = bin.getSecondChipCode();
        this.barcode = bin.getBarcode();
        this.binLocationLatitude = bin.getLatitude();
        this.binLocationLongitude = bin.getLongitude();
        this.wasteType = bin.getWasteType();
        this.binType = bin.getBinType();
        this.getCustomerId = customerId;
    }

    /**
     * Same copy as the two-argument constructor, plus the caller's id, which is serialized under
     * "BinId".
     */
    public BinForSending(String customerId, Bin bin, int id) {
        this.binId = bin.getId();
        this.id = id;
        this.chipCode = bin.getChipCode();
        this.secondChipCode = bin.getSecondChipCode();
        this.barcode = bin.getBarcode();
        this.binLocationLatitude = bin.getLatitude();
        this.binLocationLongitude = bin.getLongitude();
        this.wasteType = bin.getWasteType();
        this.binType = bin.getBinType();
        this.getCustomerId = customerId;
    }

    /**
     * Second chip code and barcode stay empty strings, and waste and bin types stay 0, because the
     * task supplies none of them.
     */
    public BinForSending(String customerId, NotSyncBinTask notSyncBinTask) {
        this.binId = notSyncBinTask.getBinId();
        this.chipCode = notSyncBinTask.getChipCode();
        this.binLocationLatitude = notSyncBinTask.getLat();
        this.binLocationLongitude = notSyncBinTask.getLng();
        this.id = notSyncBinTask.getId();
        this.taskType = notSyncBinTask.getTaskType();
        this.isDelete = notSyncBinTask.getDeleteTaskFlag();
        this.incorrectRfid = notSyncBinTask.getIncorrectRfid();
        this.getCustomerId = customerId;
        this.returnedChipCode = notSyncBinTask.getReturnedChipCode();
        this.overrideChipcode = notSyncBinTask.getOverrideChipCode();
        this.jobNotDoneReasonId = notSyncBinTask.getJobNotDoneReasonId();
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

    public String getSecondChipCode() {
        return secondChipCode;
    }

    public void setSecondChipCode(String secondChipCode) {
        this.secondChipCode = secondChipCode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBinLocationLatitude() {
        return binLocationLatitude;
    }

    public void setBinLocationLatitude(String binLocationLatitude) {
        this.binLocationLatitude = binLocationLatitude;
    }

    public String getBinLocationLongitude() {
        return binLocationLongitude;
    }

    public void setBinLocationLongitude(String binLocationLongitude) {
        this.binLocationLongitude = binLocationLongitude;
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

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int delete) {
        isDelete = delete;
    }

    public int getIncorrectRfid() {
        return incorrectRfid;
    }

    public void setIncorrectRfid(int incorrectRfid) {
        this.incorrectRfid = incorrectRfid;
    }

    public String getGetCustomerId() {
        return getCustomerId;
    }

    public void setGetCustomerId(String getCustomerId) {
        this.getCustomerId = getCustomerId;
    }
}
