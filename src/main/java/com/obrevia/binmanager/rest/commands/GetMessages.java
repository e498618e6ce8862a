/*
 * Fetches new messages, saves them through MessagesModel using a Realm instance opened for this
 * call, and plays a sound once when at least one message arrived.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.data.Message;
import com.obrevia.binmanager.model.MessagesModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.utilities.JsonUtils;
import com.obrevia.binmanager.utilities.SoundPlayer;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

public class GetMessages extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "GetMessages";
    public static final String MESSAGES_KEY = "Messages";

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        // try-with-resources closes the Realm instance after saving, even when parsing throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            // get returns null when "Messages" is absent, which throws NullPointerException here.
            if (!dataNode.get(MESSAGES_KEY).toString().isEmpty()) {
                List<Message> messages = JsonUtils.getListData(dataNode.get(MESSAGES_KEY), Message.class);
                MessagesModel.save(realm, messages);
                // Saving runs even for an empty list; only the sound depends on the count.
                if (messages.size() > 0) {
                    SoundPlayer.playNewMessageReceivedMessage(BinManager.getInstance());
                }
            }
        }
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}
