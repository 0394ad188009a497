/*
 * Static null-or-empty checks for collections, maps, arrays and Bundles, where null counts as
 * empty so callers need no separate null test.
 */
package com.fennovel.carthings.util;

import android.os.Bundle;

import java.util.Collection;
import java.util.Map;

public class Preconditions {

    /**
     * Private constructor: the class only holds static methods.
     */
    private Preconditions() { }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNullOrEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }
}
