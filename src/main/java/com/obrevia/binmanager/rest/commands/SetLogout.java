/*
 * Builds the logout request, which overrides getUrl to target the auth/logout/ path under the
 * saved base URL and the configured server path. It is not available for offline mode. Once a
 * reply is parsed, it clears the stored session key.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.rest.SavedRestCommand;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import java.io.IOException;

public class SetLogout extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "auth/logout/";
    public static final String USER_ID_KEY = "UserId";
    public static final String CREATED_AT_KEY = "CreatedAt";

    public SetLogout(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);
    }

    public SetLogout() {
        // The UserId field is filled with the user's token.
        addRequestData(USER_ID_KEY, UserModel.getUser().getToken());
        addRequestData(CREATED_AT_KEY, TimeManager.getCurrentTimeStampString());
    }

    @Override
    public String getUrl() {
        // The three parts are joined with no separator, so each must carry its own slashes. If no
        // base URL is saved, getBaseRestUrl returns null and the URL begins with the text null.
        return RestUrlProvider.getBaseRestUrl()
                + PropertiesManager.getInstance().getRestServerPath()
                + REQUEST_NAME;
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }

    @Override
    public void parseDataNode(Context context, JsonNode node) throws IOException {
        // The session is cleared only after a reply arrives, and the node's content is not
        // inspected.
        SessionKeyModel.clear(context);
    }
}
