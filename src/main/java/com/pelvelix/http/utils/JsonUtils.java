/*
 * Builds one ObjectMapper lazily and shares it with every caller, then uses it to turn JSON trees
 * or streams into objects and objects into JSON strings. getInstance is synchronized, so two
 * threads cannot each create a mapper on first use; every later call returns the same instance
 * with the same settings.
 */
package com.pelvelix.http.utils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * One shared Jackson mapper. Entities are read by their fields, and fields the app does not know
 * are ignored.
 */
public class JsonUtils {
    private static ObjectMapper mapper;

    public static synchronized ObjectMapper getInstance() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            // Reads and writes fields directly, whatever their access, so entities that have only
            // getters, such as LoginResult, are still filled.
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            // Without this, a single unexpected key in a reply would make the whole decode throw.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return mapper;
    }

    public static <T> T decode(JsonNode node, Class<T> clazz) throws IOException {
        // Throws if the tree's shape cannot be bound to clazz, for example an array given where an
        // object is expected.
        return getInstance().treeToValue(node, clazz);
    }

    public static <T> T decode(JsonParser parser, TypeReference<T> type) throws IOException {
        // Taking a TypeReference keeps generic element types, so a List<Order> is read as orders
        // rather than maps.
        return getInstance().readValue(parser, type);
    }

    public static String encode(Object obj) {
        try {
            return getInstance().writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // Turned into an unchecked exception so that callers need no try block; the Jackson
            // exception is kept as the cause.
            throw new IllegalArgumentException(e);
        }
    }
}
