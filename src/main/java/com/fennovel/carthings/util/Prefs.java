/*
 * Wraps the app's private SharedPreferences: reads go straight to it, and writes gather in one
 * lazily created Editor that done() applies asynchronously and then drops.
 */
package com.fennovel.carthings.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的简单封装：pull 读取，push 写入，done 提交
 */
public class Prefs {

    private static final String NAME = "app_prefs";

    private final SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;

    private Prefs(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every call makes a new instance with its own pending Editor, so a chain of pushString calls
     * and its done() must share one instance.
     */
    public static Prefs get(Context context) {
        return new Prefs(context);
    }

    /** 没有存过时为 null */
    public String pullString(String key) {
        return mPrefs.getString(key, null);
    }

    public Prefs pushString(String key, String value) {
        if (mEditor == null) {
            mEditor = mPrefs.edit();
        }
        mEditor.putString(key, value);
        return this;
    }

    public void done() {
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }
}
