/*
 * Downloads the list of bin types and hands it to BinTypeModel.save; JsonUtils.getListData maps
 * the "BinTypes" array to BinType objects.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.BinType;
import com.obrevia.binmanager.model.BinTypeModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.utilities.JsonUtils;

import java.io.IOException;
import java.util.List;

public class GetBinTypes extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "GetBinTypes";
    public static final String BIN_TYPES_KEY = "BinTypes";

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        // Unlike get, path returns a missing node rather than null when "BinTypes" is absent, so
        // no NullPointerException arises on this line.
        final List<BinType> binTypes = JsonUtils.getListData(dataNode.path(BIN_TYPES_KEY), BinType.class);
        BinTypeModel.save(binTypes);
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}
