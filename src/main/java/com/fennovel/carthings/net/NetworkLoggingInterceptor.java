/*
 * Logs requests and responses at the network level. Before sending, it logs the URL, connection,
 * headers and form fields or multipart part types; after the response headers arrive, it logs the
 * status, headers and elapsed time. Unlike LoggingInterceptor, it never reads or replaces the
 * response body, so the response passes on untouched.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.util.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/*
 Logic for logging the request and response of network calls
 */
public class NetworkLoggingInterceptor implements Interceptor {

    private static final String TAG = NetworkLoggingInterceptor.class.getSimpleName();

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        long t1 = System.nanoTime();
        // This is registered as a network interceptor, so chain.connection() is the live
        // connection here and is printed.
        Logger.e(TAG, String.format(Locale.getDefault(), "Sending request %s on %s%n%s%n%n",
                request.url(), chain.connection(), request.headers()));

        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody fromBody = (FormBody) body;
            for (int i = 0; i < fromBody.size(); i++) {
                String name = fromBody.name(i);
                String value = fromBody.value(i);
                Logger.e(TAG, "\nkey=" + name + ",value=" + value);
            }

        } else if (body instanceof MultipartBody) {
            MultipartBody multipartBody = (MultipartBody) body;
            List<MultipartBody.Part> parts = multipartBody.parts();

            for (MultipartBody.Part part : parts) {
                RequestBody requestBody = part.body();
                MediaType mediaType = requestBody.contentType();
                Logger.e(TAG, "mediaType=" + (mediaType == null ? "null" : (mediaType.type() + "," + mediaType.subtype())));
            }
        }
        System.out.print("\n");
        Logger.e(TAG, "-----------------------------DIVIDER---------------------------");
        System.out.print("\n");

        Response response = chain.proceed(request);
        // t2 is taken as soon as proceed returns, before the body is read, so the time covers
        // sending and the response headers only; 7,640,000 ns logs as 7.6ms.
        long t2 = System.nanoTime();

        Logger.e(TAG, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s%n%s%n",
                response.request().url(), (t2 - t1) / 1e6d, response.code(), response.headers()));
        return response;
    }

}
