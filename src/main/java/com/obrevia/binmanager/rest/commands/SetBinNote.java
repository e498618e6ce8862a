/*
 * Builds a request that attaches a free-text note to a bin, identified by the bin id of a
 * NotSyncBinTask. One constructor fills the two fields directly, while the other passes a stored
 * command to the parent class. The command reports itself available for offline mode and ignores
 * the reply.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.rest.SavedRestCommand;

import java.io.IOException;

public class SetBinNote extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "SetBinNote";
    public static final String BIN_ID = "BinId";
    public static final String NOTE = "Note";

    public SetBinNote(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);
    }

    /**
     * Only the bin id is taken from the task; the note text is passed in separately.
     */
    public SetBinNote(NotSyncBinTask binTask, String note) {
        addRequestData(BIN_ID, binTask.getBinId());
        addRequestData(NOTE, note);
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return true;
    }

    @Override
    public void parseDataNode(Context context, JsonNode node) throws IOException {
    }
}
