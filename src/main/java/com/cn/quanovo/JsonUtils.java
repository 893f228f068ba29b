package com.cn.quanovo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 解析工具. json may be JSON text, a JSONObject, a JSONArray or null; null or empty text
 * gives null.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static <T> T parseObject(Object json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        if (json instanceof JSONObject) {
            return ((JSONObject) json).toJavaObject(clazz);
        }
        String text = json.toString();
        if (text.trim().isEmpty()) {
            return null;
        }
        return JSON.parseObject(text, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    /**
     * Always a new mutable list; a single object gives a one-element list.
     */
    public static <T> List<T> parseList(Object json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        Object value = json instanceof String ? JSON.parse((String) json) : json;
        if (value == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        if (value instanceof JSONArray) {
            list.addAll(((JSONArray) value).toJavaList(clazz));
        } else if (value instanceof JSONObject) {
            list.add(((JSONObject) value).toJavaObject(clazz));
        }
        return list;
    }

    public static <T> List<T> parseArray(Object json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
