/*
 * Base for HTTP requests whose outcome reaches the app as local broadcasts on one action string
 * fixed per instance. A subclass supplies the URL and form parameters, both built with the stored
 * Context, and parses the raw response bytes; the caller posts them with the handler from
 * getAsyncHttpResponseHandler. That handler sends STARTED first and COMPLETED last. Between them
 * it either hands the response to the subclass or, when no HTTP status came back, probes an
 * external site and reports a connection problem. Receivers read the status from
 * BROADCAST_STATUS_EXTRA, then the message, data or progress extras that go with it.
 */
package com.obrevia.binmanager.navigation.Http;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/**
 * T must be Parcelable because data broadcasts put it, or a list of it, into Intent extras.
 */
public abstract class BaseRequest<T extends Parcelable> {
    /**
     * Values of BROADCAST_STATUS_EXTRA; the handler sends 1 first and 4 last, with 2, 3 or 5 sent
     * in between by the handler or the subclass.
     */
    public static final int REQUEST_STATUS_STARTED = 1;
    public static final int REQUEST_STATUS_SUCCESS = 2;
    public static final int REQUEST_STATUS_ERROR = 3;
    public static final int REQUEST_STATUS_COMPLETED = 4;
    public static final int REQUEST_STATUS_SERVER_CONNECTION_PROBLEM = 5;
    public static final int REQUEST_STATUS_PROGRESS = 6;

    public static final String BROADCAST_DATA_EXTRAS = "BROADCAST_DATA_EXTRAS";
    public static final String BROADCAST_STATUS_EXTRA = "BROADCAST_STATUS_EXTRA";
    public static final String BROADCAST_MESSAGE_EXTRAS = "BROADCAST_MESSAGE_EXTRAS";
    public static final String BROADCAST_PROGRESS_DATA_WRITTEN_EXTRAS = "BROADCAST_PROGRESS_DATA_WRITTEN_EXTRAS";
    public static final String BROADCAST_PROGRESS_TOTAL_SIZE_EXTRAS = "BROADCAST_PROGRESS_TOTAL_SIZE_EXTRAS";


    /**
     * Shared keys: subclasses send SESSION_KEY as a form parameter and read STATUS and ERROR from
     * response bodies.
     */
    public static final String SESSION_KEY = "sessionKey";
    public static final String STATUS = "status";
    public static final String ERROR = "error";

    private final Context context;
    /**
     * Action of every Intent this instance sends, so receivers registered for it hear only this
     * request type.
     */
    private final String broadcastAction;

    /**
     * One handler per request object; its callbacks turn the HTTP lifecycle into status
     * broadcasts.
     */
    private final AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onStart() {
            super.onStart();
            sendStatusBroadcast(REQUEST_STATUS_STARTED, null);
        }

        @Override
        public void onSuccess(int code, Header[] headers, byte[] response) {
            onBaseResponseSuccess(code, headers, response);
        }

        @Override
        public void onFailure(int code, Header[] headers, byte[] response, Throwable error) {
            // A code of 0 means no HTTP status arrived, so there is no server body for the
            // subclass to parse.
            if (code == 0) {
                // This probe tells "server down" apart from "no network". It runs on the callback
                // thread and can block it for up to the 20 s connect and 20 s read timeouts.
                if(checkInternetConnection()){
                    sendStatusBroadcast(REQUEST_STATUS_SERVER_CONNECTION_PROBLEM,"Server not responding");
                }else {
                    sendStatusBroadcast(REQUEST_STATUS_SERVER_CONNECTION_PROBLEM,"Please check internet connection");
                }
            } else {
                // Any real HTTP error status goes to the subclass, which picks the message to
                // broadcast.
                onBaseResponseFailure(code, headers, response, error);
            }

        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Sent after both success and failure, so receivers can use it to end a loading state.
            sendStatusBroadcast(REQUEST_STATUS_COMPLETED, null);
        }
    };


    public abstract RequestParams onGenerateRequestParams(Context context);

    public abstract String onGenerateRequestUrl(Context context);

    public abstract void onBaseResponseSuccess(int code, Header[] headers, byte[] response);

    public abstract void onBaseResponseFailure(int code, Header[] headers, byte[] response, Throwable error);

    public BaseRequest(Context context, String broadcastActionName) {
        this.context = context;
        this.broadcastAction = broadcastActionName;
    }

    public AsyncHttpResponseHandler getAsyncHttpResponseHandler() {
        return asyncHttpResponseHandler;
    }

    public RequestParams getRequestParams() {
        return onGenerateRequestParams(context);
    }

    public String getRequestUrl() {
        return onGenerateRequestUrl(context);
    }

    /**
     * message may be null, as for STARTED and COMPLETED; the extra is then present with a null
     * value.
     */
    public void sendStatusBroadcast(int status, String message) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastAction)
                .putExtra(BROADCAST_STATUS_EXTRA, status)
                .putExtra(BROADCAST_MESSAGE_EXTRAS, message));
    }

    public void sendDataBroadcast(T data) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastAction)
                .putExtra(BROADCAST_STATUS_EXTRA, REQUEST_STATUS_SUCCESS)
                .putExtra(BROADCAST_DATA_EXTRAS, data));
    }

    /**
     * The list goes in as a parcelable ArrayList, so receivers read it with
     * getParcelableArrayListExtra under BROADCAST_DATA_EXTRAS.
     */
    public void sendDataArrayListBroadcast(ArrayList<T> data) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastAction)
                .putExtra(BROADCAST_STATUS_EXTRA, REQUEST_STATUS_SUCCESS)
                .putParcelableArrayListExtra(BROADCAST_DATA_EXTRAS, data));
    }

    public void sendProgressBroadcast(int bytesWritten, int totalSize) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(broadcastAction)
                .putExtra(BROADCAST_STATUS_EXTRA, REQUEST_STATUS_PROGRESS)
                .putExtra(BROADCAST_PROGRESS_DATA_WRITTEN_EXTRAS, bytesWritten)
                .putExtra(BROADCAST_PROGRESS_TOTAL_SIZE_EXTRAS, totalSize));
    }

    /**
     * Returns true only when a GET to a fixed external site answers HTTP 200; any other status or
     * any exception, timeouts included, gives false.
     */
    private boolean checkInternetConnection() {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL("http://google.com");
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // The values are in milliseconds: 20000 ms = 20 s to connect and 20 s to read.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (httpURLConnection.getResponseCode() == 200) {
                httpURLConnection.disconnect();
                return true;
            } else {
                httpURLConnection.disconnect();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (httpURLConnection != null) httpURLConnection.disconnect();
            return false;
        }
    }

}
