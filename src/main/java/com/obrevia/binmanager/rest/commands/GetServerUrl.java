/*
 * Resolves a company's REST server from a PIN. It posts the PIN to a fixed pin server, then saves
 * the company name and base URL from the root of the reply into RestUrlProvider, where Auth.getUrl
 * later reads the base URL.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.rest.RestCommand;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;

import java.io.IOException;
import java.io.Serializable;

public class GetServerUrl extends RestCommand implements Serializable {

    public static final String REQUEST_NAME = "getclientbypin";
    public static final String PIN = "pin";
    public static final String URL_PARAMETER = "url";
    public static final String NAME_PARAMETER = "name";

    /**
     * With this constructor no PIN is added to the request.
     */
    public GetServerUrl() {
        super();
    }

    public GetServerUrl(String pin) {
        addRequestData(PIN, pin);
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        // do nothing
    }

    @Override
    public void parseRootNode(Context context, JsonNode rootNode) {
        // Fields are read from the root of the reply, not from the data node; missing fields
        // become empty strings and are saved as such.
        final String companyUrl = rootNode.path(URL_PARAMETER).asText();
        final String companyName = rootNode.path(NAME_PARAMETER).asText();
        RestUrlProvider.saveCompanyName(context, companyName);

        RestUrlProvider.saveBaseRestUrl(context, companyUrl.replaceFirst("^http://", "https://"));
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }

    @Override
    public String getUrl() {
        // The URL is pin server URL + "/rest/" + request name, independent of the saved base REST
        // URL.
        String serverUrl = PropertiesManager.getInstance().getPinServerUrl();
        serverUrl += "/rest";
        serverUrl += "/" + getRequestName();
        return serverUrl;
    }

}
