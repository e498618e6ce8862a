/*
 * Stores the signed-in user's record in Realm after reading it from JSON keys id, name, agent_type
 * and hash, with one stored row per id.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Credentials extends RealmObject {
    public final static String USER_ID_KEY = "id";
    public final static String USER_NAME_KEY = "name";
    public final static String HASH_KEY = "hash";
    public final static String AGENT_TYPE_KEY = "agent_type";


    /**
     * The JSON "id" value lands in the field named token, which is also the primary key.
     */
    @JsonProperty(USER_ID_KEY)
    @PrimaryKey
    private int token;
    @JsonProperty(USER_NAME_KEY)
    private String name;
    @JsonProperty(AGENT_TYPE_KEY)
    private int agent_type;
    @JsonProperty(HASH_KEY)
    private String hash;


    public int getToken() {
        return token;
    }

    public void setToken(int token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAgent_type() {
        return agent_type;
    }

    public void setAgent_type(int agent_type) {
        this.agent_type = agent_type;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

}
