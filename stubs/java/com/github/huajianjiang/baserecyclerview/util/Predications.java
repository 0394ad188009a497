// Stands in for huajianjiang baserecyclerview's Predications helper.
package com.github.huajianjiang.baserecyclerview.util;

import java.util.Collection;

public final class Predications {
    private Predications() {
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
