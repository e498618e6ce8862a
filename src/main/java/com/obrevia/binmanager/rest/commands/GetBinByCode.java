/*
 * Looks up one bin by its barcode or chip code and, when the server returns one, writes it to the
 * local bin store through BinModel.update. The request carries the user's token, the code, and a
 * 0/1 flag that tells the server which kind of code was given.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.model.BinModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.utilities.log_system.Log;

import java.io.IOException;

public class GetBinByCode extends AuthorizedRestCommand {

    public static final String CODE = "Code";
    public static final String TOKEN = "Token";
    public static final String KEY = "bin";
    public static final String IS_CHIPCODE = "isChipCode";
    public static final String REQUEST_NAME = "getBinByCode";

    public GetBinByCode(boolean isChip, String code) {
        addRequestData(TOKEN, UserModel.getUser().getToken());
        addRequestData(CODE, code);
        // true is sent as 1 and false as 0.
        addRequestData(IS_CHIPCODE, isChip ? 1 : 0);
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        // A JSON null under "bin" prints as the text "null", meaning no match, and is only logged.
        // A missing "bin" key makes get return null and throws NullPointerException.
        if (!dataNode.get(KEY).toString().equals("null")) {
            JsonNode rootNode = dataNode.get(KEY);

            Bin bin = new Bin();
            // Quotes are stripped so that numeric and quoted-string ids both parse: "\"42\""
            // becomes 42. A non-numeric id throws NumberFormatException, as do the type ids below.
            bin.setId(Integer.parseInt(rootNode.get("id").toString().replace("\"", "")));
            // path with asText("") stores an empty string when the field is absent, instead of
            // failing.
            bin.setChipCode(rootNode.path("chip_code").asText(""));
            bin.setSecondChipCode(rootNode.path("second_chip_code").asText(""));
            bin.setBarcode(rootNode.path("bin_code").asText(""));
            bin.setBinType(Integer.parseInt(rootNode.get("bin_type_id").toString().replace("\"", "")));
            bin.setWasteType(Integer.parseInt(rootNode.get("waste_type_id").toString().replace("\"", "")));
            BinModel.update(bin);

        }
        else Log.d(dataNode.get(KEY).toString());
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }

}
