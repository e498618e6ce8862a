/*
 * Builds the login request from the stored user and device details, and on a matching reply copies
 * the server's profile data into that user. It then saves the admin password and the session key.
 * The no-argument constructor reads UserModel.getUser() at creation time, so the user's login,
 * password and login time must be set before an Auth is made. parseDataNode reconciles the reply
 * with that same stored user and always saves the AMQP config.
 */
package com.obrevia.binmanager.rest.commands;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.amqp.data.AmqpConfigModel;
import com.obrevia.binmanager.data.User;
import com.obrevia.binmanager.helpers.PropertiesManager;
import com.obrevia.binmanager.model.SessionKeyModel;
import com.obrevia.binmanager.model.UserModel;
import com.obrevia.binmanager.rest.RestCommand;
import com.obrevia.binmanager.rest.SavedRestCommand;
import com.obrevia.binmanager.sharedPreferences.AdminPassProvider;
import com.obrevia.binmanager.sharedPreferences.RestUrlProvider;
import com.obrevia.binmanager.utilities.EncryptionUtils;
import com.obrevia.binmanager.utilities.SystemInfoUtils;

import java.io.IOException;

public class Auth extends RestCommand {

    public static final String REQUEST_NAME = "auth/login/";

    public static final String USERNAME = "UserName";
    public static final String PASSWORD = "Password";
    public static final String CREATED_AT = "CreatedAt";
    public static final String HARDWARE_MODEL = "HardwareModel";
    public static final String OS_MODEL = "OsModel";
    public static final String APPLICATION_MODEL = "ApplicationModel";

    public static final String SECURITY_PASSWORD_KEY = "SecurityPass";
    public static final String NAME_KEY = "name";
    public static final String USER_ID_KEY = "UserId";
    public static final String ROUTE_ID_KEY = "route_id";
    public static final String ROUTE_NAME_KEY = "route_name";
    public static final String AMQP_KEY = "mq";
    public static final String SESSION_KEY = "sessionKey";
    public static final String AGENT_TYPE_KEY = "AgentType";

    /**
     * Rebuilds the command from a saved row; its request data comes from the SavedRestCommand
     * through the base class, not from the current user.
     */
    public Auth(SavedRestCommand savedRestCommand) {
        super(savedRestCommand);
    }

    public Auth() {
        final User user = UserModel.getUser();
        addRequestData(USERNAME, user.getLogin());
        // The password is sent as its MD5 hash rather than as it is held on User.
        addRequestData(PASSWORD, EncryptionUtils.getMD5(user.getPassword()));
        addRequestData(CREATED_AT, user.getLoginTime());
        addRequestData(HARDWARE_MODEL, SystemInfoUtils.getDeviceModel());
        addRequestData(OS_MODEL, SystemInfoUtils.getAndroidVersion());
        addRequestData(APPLICATION_MODEL, SystemInfoUtils.getAppVersion(BinManager.getInstance()));
    }

    @Override
    public void parseDataNode(Context context, JsonNode dataNode) throws IOException {
        final User user = UserModel.getUser();
        // Profile fields are applied only when the returned user name matches the stored login,
        // ignoring case; otherwise the user, admin password and session key are left as they were.
        // A field missing from the reply makes get return null, and asText then throws
        // NullPointerException.
        if (dataNode.get(Auth.USERNAME).asText().equalsIgnoreCase(user.getLogin())) {
            user.setName(dataNode.get(Auth.NAME_KEY).asText());
            user.setRouteId(dataNode.get(Auth.ROUTE_ID_KEY).asInt());
            user.setRouteName(dataNode.get(Auth.ROUTE_NAME_KEY).asText());
            user.setToken(dataNode.get(Auth.USER_ID_KEY).asInt());
            user.setAgentType(dataNode.get(Auth.AGENT_TYPE_KEY).asInt());

            AdminPassProvider.save(context, dataNode.get(Auth.SECURITY_PASSWORD_KEY).asText());
            // The user is written only after every field has been set from the reply.
            UserModel.clearAndSave(user);
            SessionKeyModel.save(context, dataNode.get(Auth.SESSION_KEY).asText());
        }
        // Runs whether or not the login matched; the "mq" value is Base64-decoded before it is
        // saved.
        AmqpConfigModel.save(context, EncryptionUtils.decodeBase64String(dataNode.get(Auth.AMQP_KEY).asText()));
    }

    @Override
    public String getRequestName() {
        return REQUEST_NAME;
    }

    /**
     * Returns true, unlike the other commands in this package.
     */
    @Override
    public boolean isAvailableForOfflineMode() {
        return true;
    }

    @Override
    public String getUrl() {
        // The URL is base REST URL + server path + "auth/login/". It uses the constant directly
        // instead of getRequestName, so a subclass that overrides getRequestName still posts to
        // this path.
        return RestUrlProvider.getBaseRestUrl() + PropertiesManager.getInstance().getRestServerPath() + REQUEST_NAME;
    }
}
