/*
 * Downloads a URL into a given file with loopj's FileAsyncHttpResponseHandler and reports each
 * stage of the GET as a local broadcast under BROADCAST_ACTION. STARTED and FINISHED carry no
 * data. SUCCESS carries the downloaded File, and FAILED carries the HTTP status code and exception
 * message, both inside a RequestData.
 */
package com.obrevia.binmanager.app_updater.rest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;
import java.io.Serializable;

import cz.msebera.android.httpclient.Header;

public class DownloadFileRequest extends BaseRequest {
    public static final String BROADCAST_ACTION = "com.obrevia.binmanager.app_updater.rest.DownloadFileRequest";
    /**
     * Each DownloadFileRequest owns its own client, and UpdateApk creates a new request for every
     * download.
     */
    private AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    private Context context;

    public DownloadFileRequest(Context context) {
        this.context = context;
    }

    @Override
    public String getBroadcastAction() {
        return BROADCAST_ACTION;
    }

    /**
     * send returns immediately; the handler's callbacks arrive later, in the order onStart, then
     * onSuccess or onFailure, then onFinish.
     */
    public void send(String requestUrl, File pathToSave) {
        final FileAsyncHttpResponseHandler responseHandler = new FileAsyncHttpResponseHandler(pathToSave) {
            @Override
            public void onStart() {
                super.onStart();
                sendBroadcast(BaseRequest.STATUS_STARTED, null, context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                final RequestData requestData = new RequestData();
                requestData.file = response;
                sendBroadcast(BaseRequest.STATUS_SUCCESS, requestData, context);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File errorResponse) {
                final RequestData requestData = new RequestData();
                requestData.errorCode = statusCode;
                requestData.errorMessage = throwable.getMessage();
                sendBroadcast(BaseRequest.STATUS_FAILED, requestData, context);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                sendBroadcast(BaseRequest.STATUS_FINISHED, null, context);
            }
        };
        asyncHttpClient.get(requestUrl, responseHandler);
    }

    /**
     * Serves both outcomes: file is set only on success, and errorCode and errorMessage only on
     * failure.
     */
    public class RequestData implements Serializable {
        public File file;
        public int errorCode;
        public String errorMessage;
    }
}
