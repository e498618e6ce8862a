/*
 * Wraps one shared Jackson ObjectMapper for converting objects to JSON strings and reading JSON
 * from strings, files or tree nodes. Every method goes through getObjectMapper, so they all use
 * the same mapper configuration.
 */
package com.obrevia.binmanager.utilities;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class JsonUtils {


    private static ObjectMapper objectMapper = new ObjectMapper();

    public static ObjectMapper getObjectMapper() {
        // Creates a mapper on demand if the field is null.
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
        }

        return objectMapper;
    }


    public static String writeJson(Object object) throws JsonProcessingException {
        return getObjectMapper().writeValueAsString(object);
    }

    public static <T> T readJson(String jsonString, Class<T> clazz) throws IOException {
        return getObjectMapper().readValue(jsonString, clazz);
    }

    public static <T> T readJson(File file, Class<T> clazz) throws IOException {
        return getObjectMapper().readValue(file, clazz);
    }

    /**
     * Tranform from a json a list of T objects
     *
     * @param node
     * @param clazz
     * @param <T>
     * @return
     * @throws IOException
     */
    public static <T> List<T> getListData(JsonNode node, Class<T> clazz) throws IOException {
        // The node is re-read as a token stream into a List of clazz; for an array node of two
        // objects and clazz Foo, the result is a two-element List<Foo>. Throws IOException if an
        // element does not map onto clazz.
        return getObjectMapper().readValue(node.traverse(),
                getObjectMapper().getTypeFactory().constructCollectionType(List.class, clazz));
    }

    /**
     * Same serialization as writeJson; a List or array argument produces a JSON array.
     */
    public static String toJsonArray(Object object) throws JsonProcessingException {
        return getObjectMapper().writeValueAsString(object);
    }
}
