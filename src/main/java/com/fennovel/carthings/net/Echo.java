/*
 * Gson-mapped reply envelope. data, code and msg each accept several JSON key names, and the
 * getters expose all five fields. @Keep preserves the field names that Gson matches by reflection.
 */
package com.fennovel.carthings.net;

import android.support.annotation.CallSuper;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Echo<T> {

    private int statCode;
    private String stat;

    @SerializedName(value = "data", alternate = {"jsonObj", "result"})
    private T data;
    /**
     * -400 remains when no code key is present, matching ApiInterceptor's fallback. If several
     * alternate keys are present, Gson keeps the last one it reads.
     */
    @SerializedName(value = "code", alternate = {"key", "status"})
    private int code = -400;
    @SerializedName(value = "msg", alternate = {"info", "message"})
    private String msg;

    @CallSuper
    public int statCode() {
        return statCode;
    }

    @CallSuper
    public String stat() {
        return stat;
    }

    @CallSuper
    public int code() {
        return code;
    }

    @CallSuper
    public String msg() {
        return msg;
    }

    @CallSuper
    public T data() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
