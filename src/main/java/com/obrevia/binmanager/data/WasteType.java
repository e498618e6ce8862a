/*
 * Realm record that Jackson reads from an Id/Description pair. toString and equals let an instance
 * sit directly in a spinner adapter, with matching done by id alone.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A waste type from the server list, keyed like BinType.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WasteType extends RealmObject {
    public final static String ID_KEY = "Id";
    public final static String WASTE_TYPE_DESCRIPTION_KEY = "Description";

    @JsonProperty(ID_KEY)
    @PrimaryKey
    private int id;
    @JsonProperty(WASTE_TYPE_DESCRIPTION_KEY)
    private String description;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Spinner dropdown rows and String.format show the description.
     */
    @Override
    public String toString() {
        return description;
    }

    /**
     * Equal when the ids match, so a spinner finds the stored type's position.
     */
    @Override
    public boolean equals(Object object) {
        // Needs the exact same class, not a subclass. Two instances with id 3 are equal even if
        // their descriptions differ, while null or an object of another class gives false.
        return object != null && object.getClass() == getClass() && ((WasteType) object).getId() == id;
    }
}
