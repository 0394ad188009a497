/*
 * Builds request-parameter maps and argument Bundles from alternating key and value strings.
 * paramsOf and modifiableParamsOf share putAll, which first copies the Bundle's text and Long
 * values as strings and then adds the explicit pairs. The two differ only in whether the map can
 * be changed afterwards. argsOf writes pairs into a Bundle and returns that Bundle.
 */
package com.fennovel.carthings.util;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数和 Bundle 参数的构造。键值成对传入：key1, value1, key2, value2 …
 * 参数表里值为 null 的键不发送；Bundle 里只有字符串值作为请求参数（其他值是页面自己的状态）。
 */
public class Datas {

    private Datas() { }

    public static <T> Map<String, T> paramsOf(String... keyValues) {
        return paramsOf(null, keyValues);
    }

    /**
     * 先放 Bundle 里的值，再放 keyValues，同名时 keyValues 覆盖 Bundle
     */
    public static <T> Map<String, T> paramsOf(Bundle b, String... keyValues) {
        Map<String, T> params = new HashMap<>();
        putAll(params, b, keyValues);
        // Callers cannot add to this map; modifiableParamsOf is for when more keys must be added
        // later.
        return Collections.unmodifiableMap(params);
    }

    public static <T> Map<String, T> modifiableParamsOf(Bundle b, String... keyValues) {
        Map<String, T> params = new HashMap<>();
        putAll(params, b, keyValues);
        return params;
    }

    /**
     * 值都是字符串（Bundle 里的 long，如日期毫秒，按十进制文本），T 只为赋给调用方声明的 Map 类型
     * （Map<String, String> 或 Map<String, Object>）
     */
    @SuppressWarnings("unchecked")
    private static <T> void putAll(Map<String, T> params, Bundle b, String... keyValues) {
        if (b != null) {
            for (String key : b.keySet()) {
                Object value = b.get(key);
                // Other Bundle values, such as a Serializable order, are skipped: a Bundle
                // {"amount": "10", "uid": 42L, "orderInfo": order} gives {"amount": "10", "uid":
                // "42"}.
                if (value instanceof CharSequence || value instanceof Long) {
                    params.put(key, (T) String.valueOf(value));
                }
            }
        }
        // Stepping by two while i + 1 is still in range drops a trailing key that has no value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value is skipped rather than removing the key, so a Bundle value under that
            // name survives.
            if (keyValues[i + 1] != null) {
                params.put(keyValues[i], (T) keyValues[i + 1]);
            }
        }
    }

    public static Bundle argsOf(String... keyValues) {
        return argsOf(new Bundle(), keyValues);
    }

    /**
     * 把 keyValues 写进 args 并返回 args 本身；输入框的文字（CharSequence）以 String 存入
     */
    public static Bundle argsOf(Bundle args, CharSequence... keyValues) {
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            CharSequence value = keyValues[i + 1];
            // Unlike paramsOf, a null value is written here, storing null under the key.
            args.putString(keyValues[i].toString(), value == null ? null : value.toString());
        }
        return args;
    }
}
