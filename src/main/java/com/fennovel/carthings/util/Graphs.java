package com.fennovel.carthings.util;

import java.util.Locale;

public class Graphs {

    private Graphs() { }

    /**
     * 颜色值转为 RRGGBB 十六进制串（不含 #，透明度舍去），例如 0xFF3F51B5 为 3F51B5
     */
    public static String getHexString(int color) {
        return String.format(Locale.US, "%06X", 0xFFFFFF & color);
    }
}
