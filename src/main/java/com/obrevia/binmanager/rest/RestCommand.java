/*
 * A subclass supplies the request name, parses the response data node and says whether it may be
 * queued offline. This base class collects string parameters and file paths in two maps, builds
 * RequestParams and the URL from them, and makes broadcast Intents whose action is the request
 * name. When the server reports an error, an offline-capable command is stored through
 * SaveRestCommandModel. A command rebuilt from its stored form is marked so it isn't stored a
 * second time.
 */
package com.obrevia.binmanager.rest;

import android.content.Context;
import android.content.Intent;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class for Server commands.
 */
public abstract class RestCommand implements Serializable {

    public static final String STATUS_EXTRA = "STATUS_EXTRA";
    public static final String ERROR_CODE_EXTRA = "ERROR_CODE_EXTRA";
    public static final String ERROR_MESSAGE_EXTRA = "ERROR_MESSAGE_EXTRA";

    public static final String DATA_KEY = "data";
    public static final String CHECKSUM_KEY = "checksum";
    public static final String SESSION_KEY = "sessionKey";
    public static final String TIMESTAMP_KEY = "timeStamp";

    public static final int REST_SUCCESS_STATUS = 0;
    public static final int REST_ERROR_STATUS = 1;
    public static final int REST_SEND_STARTED_STATUS = 2;

    public static final boolean AVAILABLE = true;
    public static final boolean NOT_AVAILABLE = false;

    private static final String TAG = "RestCommand";

    private int statusCode;
    private String errorMessage;
    /**
     * Every value is kept as a string; a repeated key replaces the earlier value.
     */
    private HashMap<String, String> requestData;

    /**
     * True for commands rebuilt from the offline queue; onServerError checks it so that a failed
     * replay doesn't add a duplicate entry.
     */
    protected boolean isAlreadySaved = false;

    /**
     * Maps form field name to local file path; the files are opened only when getRequestParams
     * runs.
     */
    private HashMap<String, String> filesRequestData;

    public RestCommand() {
        this.requestData = new HashMap<>();
        this.filesRequestData = new HashMap<>();
    }

    public RestCommand(SavedRestCommand savedRestCommand) {
        this.requestData = SavedRestCommand.convertToHashMap(savedRestCommand.getRequestData());
        this.filesRequestData = SavedRestCommand.convertToHashMap(savedRestCommand.getFilesRequestData());
        // Both maps come back from the stored copy, so the rebuilt command sends the same
        // parameters and files.
        isAlreadySaved = true;
    }

    protected void addRequestData(String key, String value) {
        requestData.put(key, value);
    }

    protected void addRequestData(String key, int value) {
        // Stored as text: 42 becomes "42", and the boolean overload likewise stores "true" or
        // "false".
        requestData.put(key, String.valueOf(value));
    }

    protected void addRequestData(String key, boolean value) {
        requestData.put(key, String.valueOf(value));
    }

    protected String getRequestDataByKey(String key){
        return requestData.get(key);
    }

    protected void addFile(String key, String filePath) {
        filesRequestData.put(key, filePath);
    }

    protected String getFilePath(String key){
        return filesRequestData.get(key);
    }

    public HashMap<String, String> getRequestData() {
        return requestData;
    }

    public HashMap<String, String> getFilesRequestData() {
        return filesRequestData;
    }

    public void onServerError(Realm realm, int statusCode, String errorMessage) {
        setStatusCode(statusCode);
        setErrorMessage(errorMessage);
        // Saving needs all three conditions: offline mode allowed, not already queued, and a
        // status other than 407.
        if (isAvailableForOfflineMode()) {
            if (!isAlreadySaved) {
                if(statusCode != 407) {
                    // Without a Realm from the caller, a default instance is opened just for the
                    // save and closed after it; a Realm that was passed in is left open.
                    if (realm == null) {
                        realm = Realm.getDefaultInstance();
                        SaveRestCommandModel.save(realm, this);
                        realm.close();
                    } else {
                        SaveRestCommandModel.save(realm, this);
                    }
                }
            }
        }
        Log.d("onServerError: errorMessage = " + errorMessage);
    }


    /**
     * Empty by default; a subclass may override it to read the whole response, not only its data
     * node.
     */
    public void parseRootNode(Context context, JsonNode rootNode) throws IOException {
    }

    public abstract void parseDataNode(Context context, JsonNode dataNode) throws IOException;

    /**
     * Returns params that must be sent with Request
     *
     * @return RequestParams
     */
    public RequestParams getRequestParams() {
        RequestParams params = new RequestParams(requestData);
        for (Map.Entry<String, String> fileRequestEntry : filesRequestData.entrySet()) {
            try {
                // A missing file is logged and left out, so the request still goes out with the
                // other parameters.
                params.put(fileRequestEntry.getKey(), new File(fileRequestEntry.getValue()));
            } catch (FileNotFoundException e) {
                Log.e("File doesn't exist");
            }
        }
        return params;
    }

    /**
     * returns unique string identifier of Command
     *
     * @return
     */
    public abstract String getRequestName();

    /**
     * Builds string URL of Server to send request
     *
     * @return
     */
    public String getUrl() {
        // The parts are joined with no separator except the one slash before the request name, so
        // any other slashes have to come from the base URL, server path and app name values.
        return RestUrlProvider.getBaseRestUrl() + PropertiesManager.getInstance().getRestServerPath() + PropertiesManager.getInstance().getAppName()
                + "/" + getRequestName();
    }

    public String getUrlForCheckingConnectionToWIS() {
        // Leaves out the server path and app name and appends the request name straight to the
        // base URL.
        return RestUrlProvider.getBaseRestUrl() + getRequestName();
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * returns Intent containing information about started server communication
     *
     * @return intent
     */
    public Intent getStartIntent() {
        // The action is the request name, so a receiver listens for one command, and STATUS_EXTRA
        // tells start, success and error apart.
        Intent intent = new Intent(getRequestName());
        intent.putExtra(STATUS_EXTRA, REST_SEND_STARTED_STATUS);
        return intent;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * returns intent containing information about successfully processed server response
     *
     * @return intent
     */
    public Intent getSuccessIntent() {
        Intent intent = new Intent(getRequestName());
        intent.putExtra(STATUS_EXTRA, REST_SUCCESS_STATUS);
        return intent;
    }

    /**
     * returns intent containing information about unsuccessfully processed server response
     *
     * @return intent
     */
    public Intent getErrorIntent() {
        Intent intent = new Intent(getRequestName());
        intent.putExtra(STATUS_EXTRA, REST_ERROR_STATUS);
        // Only this intent carries the code and message, which onServerError sets before the
        // intent is built.
        intent.putExtra(ERROR_CODE_EXTRA, statusCode);
        intent.putExtra(ERROR_MESSAGE_EXTRA, errorMessage);
        return intent;
    }

    /**
     * return true if the command must be saved when some error on server happens
     *
     * @return
     */
    public abstract boolean isAvailableForOfflineMode();
}
