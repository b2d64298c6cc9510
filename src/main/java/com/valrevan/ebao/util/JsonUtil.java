/*
 * Wraps one shared Gson instance; fromJson turns any parse failure into null, so callers test for
 * null instead of catching exceptions.
 */
package com.valrevan.ebao.util;

import com.google.gson.Gson;

/**
 * JSON 与对象互转（Gson）
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    /** null for bad JSON or a null class. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
