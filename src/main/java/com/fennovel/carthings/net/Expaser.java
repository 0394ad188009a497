package com.fennovel.carthings.net;

import com.google.gson.JsonParseException;

import java.io.IOException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 把请求中的各种异常统一解析为 AppExp。An AppExp (the server's own code and msg) passes through
 * unchanged; an HTTP error keeps its status code.
 */
public class Expaser {

    /** 网络不通、超时等 */
    public static final int CODE_NETWORK = -1;
    /** 返回数据解析失败 */
    public static final int CODE_PARSE = -2;
    /** 其他 */
    public static final int CODE_UNKNOWN = -400;

    private Expaser() { }

    public static AppExp parse(Throwable e) {
        if (e instanceof AppExp) {
            return (AppExp) e;
        } else if (e instanceof HttpException) {
            HttpException he = (HttpException) e;
            return new AppExp(he.code(), "网络错误（" + he.code() + "）");
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return new AppExp(CODE_PARSE, "数据解析错误");
        } else if (e instanceof IOException) {
            return new AppExp(CODE_NETWORK, "网络连接失败，请检查网络");
        } else {
            return new AppExp(CODE_UNKNOWN, e == null ? null : e.getMessage());
        }
    }
}
