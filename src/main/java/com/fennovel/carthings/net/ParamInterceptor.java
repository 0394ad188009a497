package com.fennovel.carthings.net;

import android.net.Uri;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 为每个请求附加公共参数，参数由 OnInterceptListener 在每次请求时给出。
 */
public class ParamInterceptor implements Interceptor {

    public enum InterceptType {
        /** 作为请求头 */
        HEADER
    }

    public interface OnInterceptListener {
        Map<String, String> onIntercept(ParamInterceptor interceptor, Interceptor.Chain chain);
    }

    private final InterceptType mType;
    private OnInterceptListener mListener;

    public ParamInterceptor(InterceptType type) {
        mType = type;
    }

    public void setInterceptListener(OnInterceptListener listener) {
        mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mListener != null && mType == InterceptType.HEADER) {
            Map<String, String> params = mListener.onIntercept(this, chain);
            if (params != null) {
                Request.Builder builder = request.newBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
                request = builder.build();
            }
        }
        return chain.proceed(request);
    }

    /**
     * 把参数拼到网址的查询串后面，例如 http://a.example/x?id=1 加 token=t 得 http://a.example/x?id=1&token=t
     */
    public static String mergeParamsForUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }
}
