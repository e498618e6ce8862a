/*
 * Runs queued request intents one at a time on the IntentService worker thread. It builds the
 * BaseRequest subclass named in the CLASS_NAME extra by reflection, then for the post action sends
 * it synchronously with that request's own URL, parameters and response handler.
 */
package com.obrevia.binmanager.navigation.Http;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class HttpRequestIntentService extends IntentService {

    public static final String INTENT_ACTION_POST_REQUEST = "INTENT_ACTION_POST_REQUEST";
    public static final String CLASS_NAME = "CLASS_NAME";

    public HttpRequestIntentService() {

        super(HttpRequestIntentService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            if (intent == null) return;

            String className = intent.getStringExtra(CLASS_NAME);
            BaseRequest baseRequest;
            try {
                // The extra must be a fully qualified class name, such as a subclass TAG set from
                // getName(), and the class needs a constructor taking only a Context.
                baseRequest = (BaseRequest) Class.forName(className).getDeclaredConstructor(Context.class).newInstance(this);

                if (Objects.equals(intent.getAction(), INTENT_ACTION_POST_REQUEST)) {
                    SendHttpRequest.postData(baseRequest.getRequestUrl(), baseRequest.getRequestParams(), baseRequest.getAsyncHttpResponseHandler());
                }
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();

            }


        } catch (NullPointerException e) {
        }

    }


}
