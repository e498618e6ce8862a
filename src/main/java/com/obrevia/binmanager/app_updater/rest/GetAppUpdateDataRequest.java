/*
 * Posts the pin, a device identifier and the package name to the update endpoint and maps the JSON
 * reply to ApkUpdateDetails. Progress is reported as local broadcasts under BROADCAST_ACTION. One
 * ResponseHandler built in the constructor serves every send. It emits STARTED, then SUCCESS with
 * the parsed details or FAILED with a code and message, then FINISHED.
 */
package com.obrevia.binmanager.app_updater.rest;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obrevia.binmanager.app_updater.ApkUpdateDetails;
import com.obrevia.binmanager.rest.ResponseHandler;
import com.obrevia.binmanager.utilities.JsonUtils;

import java.io.IOException;
import java.io.Serializable;

public class GetAppUpdateDataRequest extends BaseRequest {
    public static final String BROADCAST_ACTION = "com.obrevia.binmanager.app_updater.rest.GetAppUpdateDataRequest";
    private final String REQUEST_NAME = "https://updates.example/rest/rest/getapp";
    private final String PIN_CODE = "pin";
    private final String IMEI_NUMBER = "imeiNumber";
    private final String PACKAGE_NAME = "packageName";
    private final ResponseHandler responseHandler;
    private final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    /**
     * Twenty seconds, expressed in milliseconds as loopj's setTimeout expects.
     */
    public static final int DEFAULT_TIMEOUT = 20 * 1000;
    private final Context context;

    public GetAppUpdateDataRequest(Context context) {
        // The anonymous handler's callbacks use the constructor's context parameter, which shadows
        // the field assigned below.
        responseHandler = new ResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                sendBroadcast(BaseRequest.STATUS_STARTED, null, context);
            }

            @Override
            public void onSuccess(int statusCode, JsonNode errorResponse, JsonNode response) {
                final RequestData requestData = new RequestData();
                try {
                    // The reply is turned back into JSON text and bound to ApkUpdateDetails. A
                    // parse error does not escape; it becomes a FAILED broadcast, and FINISHED
                    // still follows.
                    requestData.apkUpdateDetails = JsonUtils.readJson(response.toString(), ApkUpdateDetails.class);
                    sendBroadcast(BaseRequest.STATUS_SUCCESS, requestData, context);
                } catch (IOException e) {
                    // Parse failures carry code 0, since there is no HTTP status for them.
                    requestData.errorCode = 0;
                    requestData.errorMessage = e.getMessage();
                    sendBroadcast(BaseRequest.STATUS_FAILED, requestData, context);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                final RequestData requestData = new RequestData();
                requestData.errorCode = errorCode;
                requestData.errorMessage = errorMessage;
                sendBroadcast(BaseRequest.STATUS_FAILED, requestData, context);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                sendBroadcast(BaseRequest.STATUS_FINISHED, null, context);
            }
        };
        this.context = context;
    }

    @Override
    public String getBroadcastAction() {
        return BROADCAST_ACTION;
    }

    /**
     * The three values are sent as request parameters under the keys pin, imeiNumber and
     * packageName.
     */
    public void send(String pinCode, String simCardImeiNumber, String packageName) {
        final RequestParams requestParams = new RequestParams();
        requestParams.add(PIN_CODE, pinCode);
        requestParams.add(IMEI_NUMBER, simCardImeiNumber);
        requestParams.add(PACKAGE_NAME, packageName);
        // The timeout is applied on every send, just before the POST starts.
        asyncHttpClient.setTimeout(DEFAULT_TIMEOUT);
        asyncHttpClient.post(REQUEST_NAME, requestParams, responseHandler);
    }

    public class RequestData implements Serializable {
        public ApkUpdateDetails apkUpdateDetails;
        public int errorCode;
        public String errorMessage;
    }
}
