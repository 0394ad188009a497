/*
 * Small string helpers: null-or-empty checks, adding or stripping surrounding double quotes, and
 * number formatting for display as HTML-styled text.
 */
package com.fennovel.carthings.util;

import android.text.Html;

import java.util.Locale;

public class Strings {

    public static boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static boolean hasNullOrEmpty(CharSequence... sequence) {
        // A null or empty varargs array, as judged by Preconditions, also counts as containing an
        // empty value.
        if (Preconditions.isNullOrEmpty(sequence)) return true;

        for (CharSequence seq : sequence) {
            if (isNullOrEmpty(seq)) {
                return true;
            }
        }

        return false;
    }

    public static String removeDoubleQuotes(String input) {

        final int firstIndex = 0;
        final int length = input.length();
        final int lastIndex = length - 1;

        // Needs at least two characters, quoted at both ends; "\"abc\"" gives "abc", "\"\"" gives
        // "", and a lone quote comes back unchanged.
        if (length > 1 && input.charAt(firstIndex) == '"' && input.charAt(lastIndex) == '"') {
            return input.substring(firstIndex + 1, lastIndex);
        } else {
            return input;
        }
    }

    public static String convertToQuotedString(String string) {
        return "\"" + string + "\"";
    }

    public static CharSequence shortNum(float num) {
        // Always two decimals in the default locale, so the separator may be a comma.
        String str = String.format(Locale.getDefault(), "%.2f", num);
        // At 10000 and above the value is divided by ten thousand and followed by a small grey
        // unit character: 12345 shows as "1.23" plus the unit, while 9999.5 stays "9999.50".
        if (num >= 10000) {
            str = String.format(Locale.getDefault(), "%.2f <font color=\"#999999\"><small>万</small></font>", num / 10000);
        }
        return Html.fromHtml(str);
    }
}
