/*
 * Reads Serializable extras from an Intent or Bundle, cast to whatever type the caller assigns.
 * The casts are unchecked, so a wrong expected type fails as ClassCastException at the caller's
 * assignment. The Bundle overloads return null when Preconditions.isNullOrEmpty reports the
 * bundle.
 */
package com.fennovel.carthings.util;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

public class Intents {

    public static <T extends Serializable> T getSerialData(Intent intent, String key) {
        return (T) intent.getSerializableExtra(key);
    }

    public static <T extends Serializable> T getSerialData(Bundle b, String key) {
        if (Preconditions.isNullOrEmpty(b)) {
            return null;
        }

        return (T) b.getSerializable(key);
    }

    public static<T extends Map<String, String>> T getSerialStrMap(Bundle b, String key) {
        if (Preconditions.isNullOrEmpty(b)) {
            return null;
        }

        return (T) b.getSerializable(key);
    }

    public static<T extends Map<Object, Object>> T getSerialObjMap(Bundle b, String key) {
        if (Preconditions.isNullOrEmpty(b)) {
            return null;
        }

        return (T) b.getSerializable(key);
    }
}
