/*
 * Builds one OkHttp client and two Retrofit instances on the first call to get(). The second
 * instance reuses the first one's client, call adapter and Gson converter but points at another
 * base URL. createService and createQBService turn a Retrofit interface into a service bound to
 * one of them. Every request passes through the header ParamInterceptor, ApiInterceptor and
 * LoggingInterceptor, and then NetworkLoggingInterceptor once it reaches the network.
 */
package com.fennovel.carthings.net;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fennovel.carthings.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/*
 The retrofit, okhttp3 network request manager
 */
@SuppressWarnings("WeakerAccess")
public class NetManager {

    private static final String TAG = NetManager.class.getSimpleName();
    private static NetManager INSTANCE;
    private Retrofit mRetrofit;
    private Retrofit mQBRetrofit;

    /**
     * Order matters: setupQBRetrofit copies mRetrofit, so calling it first would throw a
     * NullPointerException.
     */
    private NetManager() {
        setupRetrofit();
        setupQBRetrofit();
    }

    public static NetManager get() {
        if (INSTANCE == null) INSTANCE = new NetManager();
        return INSTANCE;
    }

    /**
     * Create and configure the okhttp3
     */
    private OkHttpClient setupOKHttpClient() {
        // Application interceptors run in the order they are added, so LoggingInterceptor sees the
        // request after the two interceptors before it. The network interceptor runs for each
        // actual network call, including redirects and retries.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(getBodyParamInterceptor())
                .addInterceptor(new ApiInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .addNetworkInterceptor(new NetworkLoggingInterceptor()); //日志打印拦截器
        return builder.build();
    }

    @NonNull
    private ParamInterceptor getBodyParamInterceptor() {
        // Built with the HEADER intercept type; the listener supplies the map of values it adds.
        ParamInterceptor interceptor = new ParamInterceptor(ParamInterceptor.InterceptType.HEADER);
        interceptor.setInterceptListener(new AppParamInterceptListener());
        return interceptor;
    }

    /**
     * Create and configure Retrofit, instance
     */
    private void setupRetrofit() {
        Gson gson = setupGson();
        mRetrofit = new Retrofit.Builder()
                .client(setupOKHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://car.api.example/")
                .build();
    }

    private void setupQBRetrofit() {
        // newBuilder copies the client, converter and call adapter, so only the base URL differs
        // from mRetrofit.
        mQBRetrofit = mRetrofit.newBuilder().baseUrl("https://w1.api.example/").build();
    }

    /**
     * @return Application specific Gson
     */
    private Gson setupGson() {
        // Pretty printing affects only what this Gson writes, such as request bodies it
        // serializes; parsing responses is unchanged.
        return new GsonBuilder().setPrettyPrinting().create();
    }

    /**
     * Used to represent a specific network request
     *
     * @param service Retrofit network request interface class
     */
    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }

    public <T> T createQBService(Class<T> clazz) {
        return mQBRetrofit.create(clazz);
    }

    private static class AppParamInterceptListener implements ParamInterceptor.OnInterceptListener {

        private static final String TAG = NetManager.TAG + "$" + AppParamInterceptListener.class.getSimpleName();

        @Override
        public Map<String, String> onIntercept(ParamInterceptor interceptor, Interceptor.Chain chain) {
            // A fresh map is built on each call, holding only Accept: application/json; the
            // request body's type is logged but adds nothing to the map.
            Map<String, String> params = new HashMap<>();
            params.put("Accept", "application/json");

            Request request = chain.request();
            RequestBody body1 = request.body();
            if (body1 != null)
                Logger.e(TAG, "requestBody===>" + body1.getClass().getSimpleName());

            return params;
        }
    }
}
