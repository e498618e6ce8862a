/*
 * Base for broker message handlers, where each instance carries the exchange and routing key it
 * listens on and a type string from getType. onNewRawMessage parses the raw text with Gson, takes
 * its "data" member, and hands the raw text and that member to the JsonElement overload of
 * onNewDataMessage that subclasses override. Any exception from parsing or from the handler is
 * logged and dropped.
 */
package com.obrevia.binmanager.amqp.subscribets;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrevia.binmanager.utilities.log_system.Log;

import java.io.IOException;

public abstract class BaseSubscriber {
    protected final String exchangeName;
    protected final String routingKey;
    protected Gson gson;

    public BaseSubscriber(String exchangeName, String routingKey) {
        this.exchangeName = exchangeName;
        this.routingKey = routingKey;
        gson = new Gson();
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getRoutingKey() {
        return routingKey;
    }

    public void onNewRawMessage(String rawMessage) {
        try {
            JsonObject object = gson.fromJson(rawMessage, JsonObject.class);
            JsonElement data = object.get("data");
            onNewDataMessage(rawMessage, data);
        } catch (Exception e){
            Log.e("Unable to parse AMQP message", e);
        }
    }

    public void onNewDataMessage(@NonNull String message, @NonNull JsonElement jsonObject) throws IOException {

    }

    /**
     * onNewRawMessage never reaches this overload, because data has the static type JsonElement
     * and Java picks the overload at compile time.
     */
    public void onNewDataMessage(@NonNull String message, @NonNull JsonObject jsonObject) {

    }

    public abstract String getType();
}
