/*
 * Holds a bin type record read from JSON keys Id, Description and Size and stored in Realm under
 * its id. Equality and hash code depend only on the id, so a managed and an unmanaged copy with
 * the same id count as the same entry in lists, sets and maps. Converting the object to a string
 * yields just its description.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BinType extends RealmObject {
    public final static String ID_KEY = "Id";
    public final static String BIN_TYPE_DESCRIPTION_KEY = "Description";
    public final static String BIN_SIZE = "Size";

    @JsonProperty(ID_KEY)
    @PrimaryKey
    private int id;
    @JsonProperty(BIN_TYPE_DESCRIPTION_KEY)
    private String description;
    @JsonProperty(BIN_SIZE)
    private int size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns null when no description has been set, so string conversion shows "null".
     */
    @Override
    public String toString() {
        return description;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        // Realm manages objects through a generated subclass, so instanceof lets a managed and an
        // unmanaged instance with the same id compare equal.
        if (!(object instanceof BinType)) {
            result = false;
        } else {
            BinType binType = (BinType) object;
            if (this.id == binType.getId()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Agrees with equals: two instances with id 5 are equal and both hash to 5.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
