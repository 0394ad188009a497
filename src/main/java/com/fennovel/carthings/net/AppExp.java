package com.fennovel.carthings.net;

import java.io.IOException;

/**
 * 接口异常：业务码和服务器给的提示。
 * An IOException, so ApiInterceptor can throw it from inside OkHttp and Retrofit hands it to the
 * observer unchanged.
 */
public class AppExp extends IOException {

    private final int code;
    private final String msg;

    public AppExp(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    @Override
    public String toString() {
        return "AppExp{code=" + code + ", msg=" + msg + "}";
    }
}
