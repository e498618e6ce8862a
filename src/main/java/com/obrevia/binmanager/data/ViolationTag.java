/*
 * Realm record holding only a primary-key string read from the JSON "ChipCode" property; any other
 * property is dropped.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chip code the server lists as a violation tag. Only looked up by chip code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ViolationTag extends RealmObject {
    public final static String CHIP_CODE_KEY = "ChipCode";

    /**
     * As the primary key, each chip code is stored at most once.
     */
    @JsonProperty(CHIP_CODE_KEY)
    @PrimaryKey
    private String chipCode;
}
