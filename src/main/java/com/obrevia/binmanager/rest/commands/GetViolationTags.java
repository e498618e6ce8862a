/*
 * Downloads violation tags from the "Tags" array and stores them through ViolationTagModel in a
 * Realm instance opened just for the save.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.data.ViolationTag;
import com.obrevia.binmanager.model.ViolationTagModel;
import com.obrevia.binmanager.rest.AuthorizedRestCommand;
import com.obrevia.binmanager.utilities.JsonUtils;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

public class GetViolationTags extends AuthorizedRestCommand {

    public static final String REQUEST_NAME = "getViolationTags";
    public static final String TAGS = "Tags";

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        // Parsing happens before Realm is opened, so a parse failure never opens an instance.
        List<ViolationTag> violationTags = JsonUtils.getListData(dataNode.path(TAGS), ViolationTag.class);

        // try-with-resources closes the instance once the save has finished.
        try (Realm realm = Realm.getDefaultInstance()) {
            ViolationTagModel.save(realm, violationTags);
        }
    }

    @Override
    public boolean isAvailableForOfflineMode() {
        return false;
    }
}
