/*
 * Shares one pretty-printing Gson across the app through get(), built on first call. The fromJson
 * overloads turn parse failures into a logged error and a null result, so callers must treat null
 * as either empty input or bad JSON. getPrettyJsonString reformats with org.json instead of Gson
 * and needs no instance.
 */
package com.fennovel.carthings.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gsons {

    private static final int JSON_INDENT = 3;
    private static final String TAG = "Gsons";
    private static Gsons INSTANCE;
    private Gson mGson;

    private Gsons() {
        // Pretty printing makes every toJson result multi-line and indented, which suits logs but
        // makes payloads larger.
        mGson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
    }

    public static Gsons get() {
        if (INSTANCE == null) {
            INSTANCE = new Gsons();
        }
        return INSTANCE;
    }

    public <T>T fromJson(@Nullable String json, @NonNull Class<T> clazz) {
        try {
            // JsonSyntaxException covers malformed text; a null json string makes Gson return null
            // without throwing.
            return mGson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
    }

    public <T> T fromJson(@Nullable String json, Type type) {
        try {
            // Catches JsonParseException, the parent of JsonSyntaxException, so type-adapter
            // failures also end in null.
            return mGson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
    }

    public <T> T fromJson(JsonReader json, Type type){
        try {
            return mGson.fromJson(json, type);
        } catch (JsonParseException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
    }
    
    public String toJson(@Nullable Object src) {
        return mGson.toJson(src);
    }

    public String toJson(@Nullable Object src, @NonNull Type type) {
        return mGson.toJson(src, type);
    }

    /**
     * Only strings starting with "{" or "[" are parsed, re-serialised with a three-space indent.
     * For example {"a":1} becomes a brace, a line with three spaces then "a": 1, and a closing
     * brace. Anything else, or invalid JSON, is returned as given.
     */
    public static String getPrettyJsonString(String json) {
        try {
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.toString(JSON_INDENT);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                json = jsonArray.toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // Return Source String
        }

        return json;
    }
}
