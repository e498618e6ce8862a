/*
 * Handles customer-detail change messages on the wis.direct exchange. It re-reads the raw text
 * with Jackson and stores the customers under data.Customers through CustomerModel. For the first
 * customer, it replaces the chip codes of pending NotSyncBinTask entries with those of matching
 * bins, using one write transaction per change.
 */
package com.obrevia.binmanager.amqp.subscribets;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonElement;
import com.obrevia.binmanager.data.Bin;
import com.obrevia.binmanager.data.Customer;
import com.obrevia.binmanager.data.NotSyncBinTask;
import com.obrevia.binmanager.model.CustomerModel;
import com.obrevia.binmanager.model.NotSyncBinTaskModel;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

public class CustomerSubscriber extends BaseSubscriber {
    private static final String CUSTOMER_TYPE = "customerDetailsChanged";
    private static final String EXCHANGE = "wis.direct";
    private static final String ROUTING_KEY = "customerDetailsChanged";

    public CustomerSubscriber() {
        super(EXCHANGE, ROUTING_KEY);
    }

    @Override
    public void onNewDataMessage(@NonNull String message, @NonNull JsonElement jsonObject) throws IOException {
        Log.d("AMQP CustomerSubscriber = %1$s", message);
        // The Gson element from the base class is unused, and Jackson's path calls give a missing
        // node instead of null for absent keys.
        JsonNode jsonNode = JsonUtils.getObjectMapper().readTree(message);

        List<Customer> customers = JsonUtils.getListData(jsonNode.path("data").path("Customers"), Customer.class);
        CustomerModel.update(customers);
        // Only the first customer drives the chip-code sync; an empty list makes get(0) throw
        // after CustomerModel.update has already run, and onNewRawMessage logs it.
        Customer customer = customers.get(0);

        // Keep chip codes of pending unsynced bin tasks in line with the updated customer bins
        try (Realm realm = Realm.getDefaultInstance()) {
            List<NotSyncBinTask> myNotSyncBinTusk = NotSyncBinTaskModel.getNotSyncBinTasksByCustomerId(realm, customer.getRefId());
            if (myNotSyncBinTusk.size() > 0) {
                for (Bin bin : customer.getBins()) {
                    for (NotSyncBinTask notSyncBinTask : myNotSyncBinTusk){
                        if (notSyncBinTask.getBinId() == bin.getId()){
                            // Example: a pending entry for bin 7 with chip A, while bin 7 now
                            // carries chip B, is rewritten to B; equal codes open no transaction.
                            if (!notSyncBinTask.getChipCode().equals(bin.getChipCode())){
                                setChipCode(realm, notSyncBinTask, bin.getChipCode());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Realm allows changes to a managed object only inside a write transaction; the lambda writes
     * to the captured entry and ignores its own realm argument.
     */
    private void setChipCode(Realm realm, @NonNull NotSyncBinTask notSyncBinTask, String chipCode){
        realm.executeTransaction(realm1 -> notSyncBinTask.setChipCode(chipCode));
    }

    @Override
    public String getType() {
        return CUSTOMER_TYPE;
    }
}
