/*
 * Builds a request that sends a customer id, the current user's token, one photo file and a JSON
 * array of bins to the server under the name ProcessTasks. The list constructor fills all request
 * data when the object is created, while the SavedRestCommand constructor hands a stored command
 * to the parent class instead. The command reports itself available for offline mode, and the
 * server's reply is not read.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.BinForSending;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.rest.SavedRestCommand;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.log_system.Log;

import java.io.IOException;
import java.util.List;

public class ProcessTasks extends AuthorizedRestCommand {
    public static final String REQUEST_NAME = "ProcessTasks";

    public static final String CUSTOMER_TOKEN = "Token";
    public static final String CUSTOMER_ID = "CustomerId";
    public static final String PHOTO = "photo";
    public static final String KEY = "Tasks";

    public ProcessTasks(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);
    }

    /**
     * The token is read from the current user at construction time, so a user must be loaded
     * before this constructor runs.
     */
    public ProcessTasks(String customerId, String photoPath, List<BinForSending> filteredBins) {
        addRequestData(CUSTOMER_ID, customerId);
        addRequestData(CUSTOMER_TOKEN, UserModel.getUser().getToken());
        addFile(PHOTO, photoPath);
        // If the bins cannot be serialised, the error is logged and the Tasks entry is left out,
        // so the request still carries the id, token and photo.
        try {
            String tasks = JsonUtils.toJsonArray(filteredBins);
            Log.i(tasks);
            addRequestData(KEY, tasks);
        } catch (JsonProcessingException e) {
            Log.e(e);
        }
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return true;
    }

    /**
     * Left empty because nothing from the reply is used.
     */
    @Override
    public void parseDataNode(Context context, JsonNode node) throws IOException {

    }


}
