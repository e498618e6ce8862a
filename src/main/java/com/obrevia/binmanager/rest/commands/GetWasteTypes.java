/*
 * Downloads waste types and saves them through WasteTypesModel.save, in the same way GetBinTypes
 * handles bin types but under the "WasteTypes" key.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.WasteType;
import com.obrevia.binmanager.model.WasteTypesModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.utilities.JsonUtils;

import java.io.IOException;
import java.util.List;

public class GetWasteTypes extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "GetWasteTypes";
    public static final String WASTE_TYPES_KEY = "WasteTypes";

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        // path yields a missing node rather than null when "WasteTypes" is absent, so this line
        // itself never throws NullPointerException for a missing key.
        List<WasteType> wasteTypes = JsonUtils.getListData(dataNode.path(WASTE_TYPES_KEY), WasteType.class);
        WasteTypesModel.save(wasteTypes);
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}
