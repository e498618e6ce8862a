/*
 * Receives new admin tickets for one user, whose routing key is the fixed prefix plus the user id,
 * so user 42 listens on NewTicket.admin.42. Each message's data array is read with Jackson into
 * Message objects and saved through MessagesModel in a default Realm that the try block closes.
 */
package com.obrevia.binmanager.amqp.subscribets;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obrevia.binmanager.data.Message;
import com.obrevia.binmanager.model.MessagesModel;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.log_system.Log;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

public class MessageSubscriber extends BaseSubscriber {
    private static final String ADMIN_TICKETS_TYPE = "NewTicketAdmin";
    private static final String EXCHANGE = "wis.direct";
    private static final String ROUTING_KEY = "NewTicket.admin.";

    public MessageSubscriber(int userId) {
        super(EXCHANGE, ROUTING_KEY + userId);
    }

    @Override
    public void onNewDataMessage(@NonNull String message, @NonNull JsonElement jsonObject) throws IOException {
        Log.d("MessageSubscriber = %1$s", message);
        JsonNode jsonNode = JsonUtils.getObjectMapper().readTree(message);
        List<Message> messages = JsonUtils.getListData(jsonNode.path("data"), Message.class);

        try (Realm realm = Realm.getDefaultInstance()) {
            MessagesModel.save(realm, messages);
        }
    }

    /**
     * Delegates to the empty base method, and onNewRawMessage never calls this overload, so ticket
     * messages go only through the JsonElement handler above.
     */
    @Override
    public void onNewDataMessage(@NonNull String message, @NonNull JsonObject jsonObject) {
        super.onNewDataMessage(message, jsonObject);
    }


    @Override
    public String getType() {
        return ADMIN_TICKETS_TYPE;
    }
}
