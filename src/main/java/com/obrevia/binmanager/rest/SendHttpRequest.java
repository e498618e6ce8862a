/*
 * Sends POST requests through one shared SyncHttpClient, which blocks the calling thread until the
 * response handler has run. One overload takes the URL and params from a RestCommand; the other
 * takes them directly along with a file response handler.
 */
package com.obrevia.binmanager.rest;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.obrevia.binmanager.utilities.log_system.Log;

public class SendHttpRequest {

    private static final SyncHttpClient syncHttpClient = new SyncHttpClient();

    public static void postSync(RestCommand command, AsyncHttpResponseHandler responseHandler) {
        String url = command.getUrl();
        RequestParams params = command.getRequestParams();

        // Gives this request a 100000 ms timeout before it is sent.
        syncHttpClient.setTimeout(100000);
        syncHttpClient.post(url, params, responseHandler);
        // Runs after the blocking post has returned, so the zero-retry, 10000 ms setting governs
        // later requests on the shared client, such as the file overload, which sets no timeout of
        // its own.
        syncHttpClient.setMaxRetriesAndTimeout(0, 10000);

        Log.i("Request URL: %s", url);
    }

    public static void postSync(String url, RequestParams params, FileAsyncHttpResponseHandler responseHandler) {
        syncHttpClient.post(url, params, responseHandler);
    }
}
