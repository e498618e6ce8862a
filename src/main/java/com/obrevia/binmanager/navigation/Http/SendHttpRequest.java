/*
 * Posts form requests with one shared synchronous client, so postData blocks the calling thread
 * and the handler's callbacks run on it before it returns.
 */
package com.obrevia.binmanager.navigation.Http;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class SendHttpRequest {

    private static final SyncHttpClient syncHttpClient = new SyncHttpClient();

    public static void postData(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 100000 ms, that is 100 s.
        syncHttpClient.setTimeout(100000);
        syncHttpClient.post(url, params, responseHandler);
    }


}
