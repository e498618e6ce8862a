/*
 * Builds a request that pairs a bin's existing chip code with a new second chip code, both taken
 * from a SecondTag. One constructor fills both fields, while the other passes a stored command to
 * the parent class. The command is not available for offline mode and ignores the reply.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.SecondTag;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.rest.SavedRestCommand;

import java.io.IOException;

public class SetSecondTag extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "SetSecondTag";

    public static final String CHIPCODE = "ChipCode";
    public static final String SECOND_CHIP_CODE = "SecondChipCode";

    public SetSecondTag(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);

    }

    /**
     * The old tag is sent as ChipCode and the new tag as SecondChipCode.
     */
    public SetSecondTag(SecondTag tag) {
        addRequestData(CHIPCODE, tag.getOldTag());
        addRequestData(SECOND_CHIP_CODE, tag.getNewTag());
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
    }
}
