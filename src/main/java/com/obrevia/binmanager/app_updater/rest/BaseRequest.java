/*
 * Base for the updater's HTTP requests. sendBroadcast wraps a status code and an optional
 * Serializable payload in a local broadcast under the subclass's action, which is how request
 * progress reaches UpdateApk's receivers.
 */
package com.obrevia.binmanager.app_updater.rest;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

public abstract class BaseRequest {
    public static final String BROADCAST_STATUS_EXTRA = "BROADCAST_STATUS_EXTRA";
    public static final String BROADCAST_DATA_EXTRA = "BROADCAST_DATA_EXTRA";
    /**
     * Codes start at 1, so the default of 0 that receivers use for a missing extra matches no
     * status.
     */
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_FINISHED = 4;

    public abstract String getBroadcastAction();

    public void sendBroadcast(int status, Serializable data, Context context) {
        final Intent intent = new Intent(getBroadcastAction());
        intent.putExtra(BaseRequest.BROADCAST_STATUS_EXTRA, status);
        intent.putExtra(BaseRequest.BROADCAST_DATA_EXTRA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
