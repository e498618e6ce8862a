/*
 * Realm-stored record that Jackson reads from an Id/Description pair. The public key constants are
 * the JSON property names, so other code can refer to the same names.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A reason the driver can give for a job not done. Its id is what is stored and sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobNotDoneReason extends RealmObject {
    public final static String ID_KEY = "Id";
    public final static String DESCRIPTION_KEY = "Description";

    /**
     * As the Realm primary key, the id must be unique across stored reasons.
     */
    @JsonProperty(ID_KEY)
    @PrimaryKey
    private int id;
    @JsonProperty(DESCRIPTION_KEY)
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The reason spinner shows the description.
     */
    @Override
    public String toString() {
        // Null when the JSON carried no Description.
        return description;
    }
}
