/*
 * Requests only a new session key. It reuses the Auth login request, whose constructor runs first
 * and fills in the user's credentials, then adds AuthOnly=true. From the reply, only the session
 * key is saved, and Auth's URL and request name are inherited.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.model.SessionKeyModel;

import java.io.IOException;

public class GetSessionKey extends Auth {

    public static final String AUTH_ONLY_KEY = "AuthOnly";

    public GetSessionKey() {
        addRequestData(AUTH_ONLY_KEY, true);
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        SessionKeyModel.save(context, dataNode.get(Auth.SESSION_KEY).asText());
    }

    /**
     * Not allowed offline, unlike Auth.
     */
    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }

}
