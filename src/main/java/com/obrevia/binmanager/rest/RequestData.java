/*
 * A key/value string pair stored in Realm; getValue and getStringValue return the same string,
 * typed as Object and as String.
 */
package com.obrevia.binmanager.rest;

import io.realm.RealmObject;

public class RequestData extends RealmObject {

    private String key;
    private String value;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public RequestData() {
    }

    public RequestData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public String getStringValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
