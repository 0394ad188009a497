/*
 * Sends one request through the same Retrofit, Rxs.applyBase and NetObserver chain the presenters
 * use, with an OkHttp interceptor answering in place of a network, and records the NetCallback
 * calls as one string. call() subscribes and then pumps the main looper until the recorder sees a
 * call that ends the request. This lets the callbacks posted to the main thread actually run
 * before the log is compared.
 */
package com.fennovel.carthings.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fennovel.carthings.util.Rxs;

import io.reactivex.Observable;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * A request made as the presenters make it (Retrofit, Rxs.applyBase, NetObserver) reports to its
 * NetCallback on the main thread: the server's answer as an echo, or the server's error code and
 * message as an AppExp.
 */
@RunWith(RobolectricTestRunner.class)
public class NetObserverTest {

    /**
     * A single GET that returns the app's echo envelope with string data.
     */
    interface Api {
        @GET("api/x")
        Observable<AppEcho<String>> get();
    }

    /** Records the callback calls in order. */
    static class Recorder implements NetCallback<String> {
        /**
         * Callback names in arrival order, each followed by a semicolon, so the whole sequence is
         * compared in one assertEquals.
         */
        final StringBuilder log = new StringBuilder();
        /**
         * Set by onFailure and onPeace; onEcho leaves it false, so a successful call keeps polling
         * until onPeace arrives.
         */
        boolean done;

        @Override public void onPrepare() { log.append("prepare;"); }
        @Override public void onEcho(AppEcho<String> echo) { log.append("echo:").append(echo.data()).append(';'); }
        @Override public void onFailure(AppExp exp) { log.append("failure:").append(exp.code()).append(':').append(exp.msg()).append(';'); done = true; }
        @Override public void onPeace() { log.append("peace;"); done = true; }
    }

    private static String call(Interceptor server) throws InterruptedException {
        // Every call goes to the given interceptor; neither test's interceptor calls proceed, so
        // the base URL is never contacted.
        Api api = new Retrofit.Builder()
                .client(new OkHttpClient.Builder().addInterceptor(server).build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("http://car.api.example/")
                .build().create(Api.class);
        Recorder recorder = new Recorder();
        Rxs.applyBase(api.get()).subscribeWith(new NetObserver<>(recorder));
        // Polls at most 500 times with 10 ms sleeps (about five seconds), idling the main looper
        // on each pass; if no ending callback comes, the partial log is returned and the assertion
        // fails.
        for (int i = 0; i < 500 && !recorder.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder.log.toString();
    }

    @Test
    public void serverErrorReachesTheCallbackWithTheServersCodeAndMessage() throws Exception {
        // ApiInterceptor throws this for a business code the host does not accept.
        String log = call(chain -> { throw new AppExp(404, "您还没有绑定车辆"); });
        // A failure ends the request with no onPeace after it.
        assertEquals("prepare;failure:404:您还没有绑定车辆;", log);
    }

    @Test
    public void answerReachesTheCallbackAsAnEcho() throws Exception {
        // The body is the JSON envelope with code 1; its data reaches onEcho, then onPeace ends
        // the request.
        String log = call(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"code\":1,\"msg\":\"ok\",\"data\":\"粤A12345\"}"))
                .build());
        assertEquals("prepare;echo:粤A12345;peace;", log);
    }
}
