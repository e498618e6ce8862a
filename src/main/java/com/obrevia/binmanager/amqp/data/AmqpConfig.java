/*
 * Holds broker connection settings that Gson fills from JSON and exposes through read-only
 * getters, and builds the local queue name from a fixed prefix plus the value UuidProvider loads
 * for the application instance.
 */
package com.obrevia.binmanager.amqp.data;

import com.google.gson.annotations.SerializedName;
import com.obrevia.binmanager.BinManager;
import com.obrevia.binmanager.sharedPreferences.UuidProvider;

public class AmqpConfig {
    private static final String LOCAL_QUEUE_PREFIX = "BinManager.Queue.";

    @SerializedName("host")
    private String host;

    @SerializedName("vhost")
    private String virtualHost;

    @SerializedName("login")
    private String login;

    @SerializedName("password")
    private String password;

    /**
     * Gson leaves this false when the key is absent, and AmqpConfigModel then treats the config as
     * unavailable.
     */
    @SerializedName("isEnabled")
    private boolean isEnabled;

    @SerializedName("port")
    private int port;


    public String getHost() {
        return host;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public int getPort() {
        return port;
    }

    /**
     * Computed on each call rather than read from JSON, so the name follows whatever UuidProvider
     * returns at that moment.
     */
    public String getLocalQueueName(){
        return  LOCAL_QUEUE_PREFIX + UuidProvider.Companion.load(BinManager.getInstance());
    }
}
