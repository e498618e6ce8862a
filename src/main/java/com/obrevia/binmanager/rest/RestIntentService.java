/*
 * Sends REST commands from a JobIntentService queue: either one command carried in the intent, or
 * every command saved in Realm. Each send is synchronous and reuses one response handler, which
 * works on restCommand, savedRestCommand, savedRestCommands and isSendingSavedData, so those
 * fields describe the command in flight. In saved mode the commands are sent from the head of the
 * list, and each onFinish drops the head and sends the next, so the list drains through nested
 * callbacks. A 401 stops that chain and either refreshes the session key or logs the user out.
 */
package com.obrevia.binmanager.rest;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

public class RestIntentService extends JobIntentService {

    public static final String LOGOUT_ACTION = "Logout_action";
    public static final int ITERATIONS_LIMIT = 30;
    public static final String TAG = "RestIntentService";

    /**
     * JobIntentService requires the same job ID for every enqueue of this class.
     */
    private static final int JOB_ID = 45452;

    private SavedRestCommand savedRestCommand = null;
    private List<SavedRestCommand> savedRestCommands;
    private RestCommand restCommand;
    private boolean isSendingSavedData = false;

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("SEND_REST_COMMAND_ACTION")) {
            isSendingSavedData = false;
            // A saved run that ended early (401) leaves its command here; this one is not it.
            savedRestCommand = null;
            sendRestCommand(intent);
        } else if (action.equalsIgnoreCase("SEND_SAVED_REST_COMMAND")) {
            try (Realm realm = Realm.getDefaultInstance()) {
                isSendingSavedData = true;
                // copyFromRealm detaches the commands, so removing entries from this list never
                // touches the stored records; those are deleted one by one after a parsed
                // response.
                savedRestCommands = realm.copyFromRealm(SaveRestCommandModel.load(realm));
                if (savedRestCommands.size() > 0) {
                    sendSavedRestCommand();
                }
            }
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static void enqueueWork(Context context, Intent serviceIntentExtras) {
        enqueueWork(context, RestIntentService.class, JOB_ID, serviceIntentExtras);
    }

    //******************************************************************************************************************************
    // private methods
    //******************************************************************************************************************************

    private void sendRestCommand(Intent intent) {
        restCommand = (RestCommand) intent.getSerializableExtra("COMMAND_EXTRA");
        SendHttpRequest.postSync(restCommand, httpResponseHandler);
    }

    private void sendSavedRestCommand() {
        try {
            if (!savedRestCommands.isEmpty()) {
                // Only the head is sent here; handleNextSavedRestCommand removes it and calls back
                // in for the next one.
                savedRestCommand = savedRestCommands.get(0);
                restCommand = SaveRestCommandModel.buildRestCommand(savedRestCommand);
                SendHttpRequest.postSync(restCommand, httpResponseHandler);
            } else {
                // Clearing it when the list runs out keeps handleIncomingData from removing a
                // record that was already handled.
                savedRestCommand = null;
            }


        } catch (Exception e) {
            Log.e("Unable to send saved rest command", e);
        }
    }

    private void handleIncomingData(int statusCode, JsonNode rootNode, JsonNode dataNode) {
        try {
            // The status is stored first because onFinish branches on restCommand.getStatusCode().
            restCommand.setStatusCode(statusCode);
            restCommand.parseRootNode(this, rootNode);
            restCommand.parseDataNode(this, dataNode);
            // The saved record is deleted only after both parse steps succeed, so a parse failure
            // leaves it stored for a later run.
            if (savedRestCommand != null) {
                SaveRestCommandModel.remove(savedRestCommand);
            }
        } catch (IOException e) {
            Log.e("Server response parsing error", e);
            try (Realm realm = Realm.getDefaultInstance()) {
                // A parsing failure reaches the command through onServerError with code 1000 and
                // the exception message.
                restCommand.onServerError(realm, 1000, e.getMessage());
            }
        }
    }

    private void handleNextSavedRestCommand() {
        try {
            // Removing index 0 first makes the next call send what was the second command; an
            // empty list ends the chain through the empty check or the IndexOutOfBoundsException.
            savedRestCommands.remove(0);
            sendSavedRestCommand();
        } catch (IndexOutOfBoundsException e) {
            Log.d("SavedRestCommands list is empty", e);
        } catch (NullPointerException e) {
            // savedRestCommands stays null until a saved-command run has loaded it.
            Log.e("SavedRestCommands list doesn't exist", e);
        }
    }

    private void getSessionKey() {
        RestCommands.getSessionKey(this);
    }

    //******************************************************************************************************************************
    // Local broadcasts
    //******************************************************************************************************************************

    private void sendStartNotification() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(restCommand.getStartIntent());
    }

    private void sendSucceedNotification() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(restCommand.getSuccessIntent());
    }

    private void sendErrorNotification() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(restCommand.getErrorIntent());
    }

    private void sendLogoutNotification() {
        Intent intent = new Intent(LOGOUT_ACTION);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    //******************************************************************************************************************************
    // response handler
    //******************************************************************************************************************************

    private final ResponseHandler httpResponseHandler = new ResponseHandler() {

        @Override
        public void onStart() {
            sendStartNotification();
        }

        @Override
        public void onRetry(int retryNo) {
            super.onRetry(retryNo);
        }

        @Override
        public void onSuccess(int statusCode, JsonNode rootNode, JsonNode dataNode) {
            handleIncomingData(statusCode, rootNode, dataNode);
        }

        @Override
        public void onFailure(int statusCode, String error) {
            try (Realm realm = Realm.getDefaultInstance()) {
                restCommand.onServerError(realm, statusCode, error);
            }
        }

        @Override
        public void onFinish() {
//Main logic on send rest request
            if (restCommand.getStatusCode() == 401) {
                // A 401 on the logout request asks for a new session key; on any other request the
                // stored key is cleared and LOGOUT_ACTION is broadcast, and no further saved
                // command is sent.
                if (restCommand.getRequestName().equals("auth/logout/")) {
                    getSessionKey();
                } else {
                    SessionKeyModel.save(BinManager.getInstance(), "");
                    sendLogoutNotification();
                }
            } else if (restCommand.getStatusCode() == 407) {
                sendErrorNotification();
                if (isSendingSavedData) {
                    handleNextSavedRestCommand();
                }
            } else if (isSendingSavedData) {
                if (restCommand.getRequestName().equals("auth/logout/")) {
                    getSessionKey();
                }
                handleNextSavedRestCommand();
            } else if (restCommand.getStatusCode() != 200) {
                sendErrorNotification();
            } else {
                sendSucceedNotification();
            }

        }
    };

}
