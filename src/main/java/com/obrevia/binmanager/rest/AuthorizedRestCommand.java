/*
 * Base for commands that need authentication. Before the parameters are built, it adds the stored
 * session key, a fixed version number and the device id loaded by UuidProvider to the request
 * data.
 */
package com.obrevia.binmanager.rest;

import com.loopj.android.http.RequestParams;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.sharedPreferences.UuidProvider;

public abstract class AuthorizedRestCommand extends RestCommand {
    public static final String VERSION = "version";
    public static final String DEVICE_ID = "device_id";

    public AuthorizedRestCommand() {
        super();
    }

    public AuthorizedRestCommand(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);
    }

    @Override
    public RequestParams getRequestParams() {
        // These go into the shared request map, so each call replaces the previous values with the
        // current ones.
        addRequestData(SESSION_KEY, SessionKeyModel.get(BinManager.getInstance()));
        addRequestData(VERSION, 12002004);
        addRequestData(DEVICE_ID, UuidProvider.Companion.load(BinManager.getInstance()));
        return super.getRequestParams();
    }
}
