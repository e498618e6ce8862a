/*
 * Sends a bin code and a chip code to the ChipCodeAssign request as an authorized command and
 * discards the reply body, so nothing is stored locally when it succeeds. Both values go to
 * addRequestData exactly as given.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;

import java.io.IOException;

public class ChipCodeAssign extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "ChipCodeAssign";
    public static final String BIN_CODE_KEY = "binCode";
    public static final String CHIP_CODE_KEY = "chipCode";

    public ChipCodeAssign(String binCode, String chipCode) {
        addRequestData(BIN_CODE_KEY, binCode);
        addRequestData(CHIP_CODE_KEY, chipCode);
    }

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
