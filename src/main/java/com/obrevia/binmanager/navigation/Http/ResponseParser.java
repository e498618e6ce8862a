/*
 * Turns JSON text into typed objects with one ObjectMapper shared by all callers, wrapping
 * Jackson's IOException in an unchecked RuntimeException so callers need no throws clause.
 */
package com.obrevia.binmanager.navigation.Http;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;

public class ResponseParser {
    private static final ObjectMapper sObjectMapper;

    static {
        sObjectMapper = new ObjectMapper();
    }


    public static <T> T parseJson(String json, Class<T> resultType) {
        try {
            return defaultMapper().readValue(json, resultType);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The TypeReference carries the element type, such as ArrayList<RoutePoint>, which a plain
     * Class cannot express after erasure.
     */
    public static <T> ArrayList<T> parseJsonList(String json, TypeReference<ArrayList<T>> valueTypeRef) {
        try {
            return defaultMapper().readValue(json, valueTypeRef);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }


    public static ObjectMapper defaultMapper() {
        return sObjectMapper;
    }

}
