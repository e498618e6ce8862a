/*
 * Builds a request that registers one bin against a chosen customer. It sends the user's token,
 * the bin's type and waste type, its coordinates, both chip codes, its barcode and a creation
 * timestamp. The Bin-and-Customer constructor fills every field when the object is created, while
 * the SavedRestCommand constructor passes a stored command to the parent class instead. The
 * command reports itself available for offline mode and ignores the reply.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.helpers.TimeManager;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.rest.SavedRestCommand;

public class SetBinForCustomer extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "SetBinForCustomer";

    public static final String TOKEN = "Token";
    public static final String BIN_TYPE = "BinType";
    public static final String WASTE_TYPE = "WasteType";
    public static final String LAT = "Lat";
    public static final String LNG = "Lng";
    public static final String CREATED_AT = "CreatedAt";
    public static final String CHIP_CODE = "ChipCode";
    public static final String SECOND_CHIP_CODE = "SecondChipCode";
    public static final String BARCODE = "BinCode";
    public static final String CUSTOMER_ID = "CustomerId";

    public static final String SUCCESS = "Success";

    public SetBinForCustomer(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);

    }

    /**
     * Both arguments are dereferenced directly, so neither may be null, and a user must already be
     * loaded for the token lookup.
     */
    public SetBinForCustomer(Bin bin, Customer selectedCustomer) {
        addRequestData(TOKEN, UserModel.getUser().getToken());

        addRequestData(BIN_TYPE, bin.getBinType());
        addRequestData(WASTE_TYPE, bin.getWasteType());

        addRequestData(LAT, bin.getLatitude());
        addRequestData(LNG, bin.getLongitude());
        // The timestamp is taken when this constructor runs, not when the request is actually
        // sent.
        addRequestData(CREATED_AT, TimeManager.getCurrentTimeStampString());

        addRequestData(CHIP_CODE, bin.getChipCode());
        addRequestData(SECOND_CHIP_CODE, bin.getSecondChipCode());
        // The barcode goes out under the key BinCode.
        addRequestData(BARCODE, bin.getBarcode());

        addRequestData(CUSTOMER_ID, selectedCustomer.getId());
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return true;
    }

    /**
     * Left empty because nothing from the reply is used.
     */
    @Override
    public void parseDataNode(Context context, JsonNode node) {

    }



}
