/*
 * Base class for REST reply handlers built on AsyncHttpResponseHandler. The library's success and
 * failure callbacks both go through handleResponse. It parses the body as JSON, lets the body's
 * statusCode and error override the HTTP ones, and then calls exactly one of the two abstract
 * callbacks. A successful reply that carries a timeStamp is first saved as a TimeCorrection.
 */
package com.obrevia.binmanager.rest;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.data.TimeCorrection;
import com.obrevia.binmanager.model.TimeCorrectionModel;
import com.obrevia.binmanager.utilities.JsonUtils;

import java.io.IOException;

import cz.msebera.android.httpclient.Header;

/**
 * Reads the reply envelope {"statusCode", "error", "timeStamp", "data"}. A statusCode of 200 goes
 * to onSuccess with the root and its "data" node; anything else, a transport failure or a reply
 * that is not JSON, goes to onFailure with the code and the server's error text.
 */
public abstract class ResponseHandler extends AsyncHttpResponseHandler {

    public static final String STATUS_CODE_KEY = "statusCode";
    public static final String ERROR_KEY = "error";

    /**
     * Callbacks run on the thread that sends the request (the senders' threads have no Looper).
     */
    public ResponseHandler() {
        super(true);
    }

    public abstract void onSuccess(int statusCode, JsonNode rootNode, JsonNode dataNode);

    public abstract void onFailure(int statusCode, String errorMessage);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        handleResponse(statusCode, responseBody, null);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        handleResponse(statusCode, responseBody, error);
    }

    private void handleResponse(int httpStatusCode, byte[] responseBody, Throwable error) {
        int statusCode = httpStatusCode;
        // A transport error's message is the default text. Without an error, or when the error has
        // a null message, the text starts empty.
        String errorMessage = error != null && error.getMessage() != null ? error.getMessage() : "";
        // MissingNode stands for an absent or empty body. Every path on it is missing, so the
        // default values below are kept.
        JsonNode rootNode = MissingNode.getInstance();
        try {
            if (responseBody != null && responseBody.length > 0) {
                rootNode = JsonUtils.getObjectMapper().readTree(responseBody);
            }
        } catch (IOException e) {
            if (error == null) {
                // Same code as a reply that could not be parsed in handleIncomingData
                statusCode = 1000;
                // String.valueOf turns a null parse message into the text "null".
                errorMessage = String.valueOf(e.getMessage());
            }
        }
        // Body fields win over HTTP values. For example, HTTP 200 with
        // {"statusCode":401,"error":"x"} ends in onFailure(401, "x"), while an empty HTTP 200 body
        // keeps 200 and reaches onSuccess with missing root and data nodes.
        statusCode = rootNode.path(STATUS_CODE_KEY).asInt(statusCode);
        errorMessage = rootNode.path(ERROR_KEY).asText(errorMessage);

        // An error from the library always leads to onFailure, even when the body says 200.
        if (error == null && statusCode == 200) {
            if (rootNode.has(RestCommand.TIMESTAMP_KEY)) {
                TimeCorrectionModel.saveTimeCorrection(BinManager.getInstance(), new TimeCorrection(rootNode.path(RestCommand.TIMESTAMP_KEY).asInt()));
            }
            onSuccess(statusCode, rootNode, rootNode.path(RestCommand.DATA_KEY));
        } else {
            onFailure(statusCode, errorMessage);
        }
    }
}
