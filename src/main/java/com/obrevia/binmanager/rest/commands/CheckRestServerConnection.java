/*
 * Posts to the "/index" request name with no request data, ignores the reply body and is not
 * allowed offline; its URL comes from the base class.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.rest.RestCommand;

import java.io.IOException;

public class CheckRestServerConnection extends RestCommand {

    public static final String REQUEST_NAME = "/index";

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {

    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}
