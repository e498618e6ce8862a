/*
 * Generic envelope that Jackson fills from a reply: statusCode and data are read by name, and the
 * payload's type comes from T.
 */
package com.obrevia.binmanager.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply envelope of the Retrofit requests: the status code inside the JSON and the data object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseFromServer<T> {

    /**
     * Boxed Integer, so a reply without statusCode leaves it null, and unboxing it into an int
     * would throw.
     */
    @JsonProperty("statusCode")
    private Integer statusCode;

    @JsonProperty("data")
    private T data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public T getData() {
        return data;
    }
}
