package com.obrevia.binmanager.broadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.rest.RestCommands;

public class SendOfflineDataListener extends BroadcastReceiver {

    /**
     *  Resends saved REST commands when the session is active,
     *  otherwise requests a new session key first.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved commands go out only while the session key is active; otherwise a new key is
        // requested and nothing is resent on this broadcast.
        if (SessionKeyModel.isActive(context)) {
            RestCommands.sendSavedRestCommand(context);
        } else {
            RestCommands.getSessionKey(context);
        }
    }
}
