package com.fennovel.carthings.util;

/**
 * Parses numbers from the server's strings without throwing: null or malformed text gives the
 * default.
 */
public class Nums {

    private Nums() { }

    public static double parseDoubleSafely(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NullPointerException | NumberFormatException e) {
            return 0.0;
        }
    }

    public static float parseFloatSafely(String s, float def) {
        try {
            return Float.parseFloat(s);
        } catch (NullPointerException | NumberFormatException e) {
            return def;
        }
    }
}
