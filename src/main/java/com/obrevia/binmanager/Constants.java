/*
 * Gathers shared string keys, numeric status and result codes, request codes and a permission list
 * as static finals, with no other state or behavior.
 */
package com.obrevia.binmanager;

import android.Manifest;

public class Constants {
    public static final String APP_REQUEST_KEY = "appRequest";
    public static final String LIMIT_KEY = "limit";
    public static final String START_KEY = "start";

    public static final String TASK = "task";

    public static final String BIN_ID = "binTaskId";
    public static final String CUSTOMER_ID = "customer_id";
    public static final String DEVICE_ID = "device_id";

    public static final String EMPTY_STRING = "";
    public static final String GPS_KEY = "prefGPS";
    public static final String USER_ID_KEY = "Token";

    public static final String SESSION_KEY = "sessionKey";

    public static final String BT_LAT = "latitude";
    public static final String BT_LNG = "longitude";

    /**
     * These match the standard HTTP meanings: 200 OK, 400 Bad Request and 401 Unauthorized.
     */
    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_AUTHORIZED = 401;


    public static final String GET_CUSTOMER_DATA = "GetCustomersData";

    public static final boolean LOGIN_TIME = true;
    public static final boolean LOGOUT_TIME = false;

    public static final String NAVIGATE_TO_CUSTOMER = "navigate_to_customer";

    /**
     * These status values are not consecutive (1, 10, 20, 107), so compare against the named
     * constants rather than by range or order.
     */
    public static final int UNDELIVERED = 1;
    public static final int COLLECTED = 20;
    public static final int DELIVERED = 10;
    public static final int RETURNED_DEACTIVATED = 107;

    /**
     * These result codes reuse small integers, so a value such as 1 or 2 only has meaning together
     * with the group it is checked against.
     */
    public static final int SERVER_NOT_RESPONDING = 1;
    public static final int ERROR_INT = 2;
    public static final int NO_CUSTOMER_INT = 3;
    public static final int SENDING_REQUEST = 4;

    public static final int NEED_TO_BE_RETURNED = 5;
    public static final int NEED_TO_BE_SCANNED = 6;

    public static final int DUPLICATED_BIN = 6;
    public static final int SUCCESS = 0;
    public static final int COLLECT = 2;

    /**
     * The request codes 55, 10, 2634 and 2635 all differ from one another, which lets returned
     * results be told apart by code.
     */
    public static final int REQUEST_ENABLE_GPS = 55;

    public static final String CURRENT_APP_VERSION = "version";

    public static final int REQUEST_CODE_PERMISSIONS = 10;

    public static final int CAMERA_ACTIVITY_REQUEST_CODE = 2634;
    public static final int CAMERA_ACTIVITY_ERROR_REQUEST_CODE = 2635;
    public static final String BIN_TASK_PHOTO_DIRECTORY = "BinTaskPhotoDirectory";
    /**
     * The camera and external-storage write permissions are grouped in one array so they can be
     * checked and requested together.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
