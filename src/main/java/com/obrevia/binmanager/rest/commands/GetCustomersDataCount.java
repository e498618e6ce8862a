/*
 * Fetches the total customer count, stores it on the BinManager instance, and saves how many pages
 * of GetNewCustomersRequest.LIMIT customers are needed to load them all.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.restCommunication.requests.GetNewCustomersRequest;
import com.obrevia.binmanager.sharedPreferences.CustomerPagesProvider;

public class GetCustomersDataCount extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "getCustomersDataCount";
    public static final String COUNT = "count";

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) {
        // A missing "count" reads as 0. Below, asDouble keeps the division fractional so that ceil
        // rounds up: a count one above a multiple of LIMIT adds one more page, and a count of 0
        // gives 0 pages.
        BinManager.getInstance().setCustomerCount(dataNode.path(COUNT).asInt());

        // customers are loaded in pages of 4000
        CustomerPagesProvider.Companion.saveCountOfCustomerPages(context, (int) Math.ceil(dataNode.path(COUNT).asDouble() / GetNewCustomersRequest.LIMIT));
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}
