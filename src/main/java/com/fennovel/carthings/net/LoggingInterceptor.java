/*
 * Logs each outgoing request's URL, headers and form fields or multipart part types, then passes
 * it down the chain. For responses whose subtype passes ApiInterceptor.isNotFileRequest, it reads
 * the whole body and logs it raw and pretty-printed with the elapsed time. It then rebuilds the
 * response around the pretty string. Responses with no body or content type, and ones that fail
 * the check, go on unread.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.util.Gsons;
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
import okhttp3.ResponseBody;

/*
 Logic for logging the request and response of network calls
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @SuppressWarnings("NullableProblems")
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        long t1 = System.nanoTime();
        // This is an application interceptor, added with addInterceptor in NetManager, so its
        // chain has no connection yet and the "on %s" part prints null; NetworkLoggingInterceptor
        // logs the real connection.
        Logger.e(TAG, String.format(Locale.getDefault(), "Sending request %s on %s%n%s%n%n",
                request.url(), chain.connection(), request.headers()));

        RequestBody body = request.body();
        // Only form and multipart bodies are broken down here; any other body type, or a null body
        // such as a GET's, logs nothing in this step.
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
                // Multipart parts log only their media type, never their contents, so uploaded
                // file parts are not read before sending.
                Logger.e(TAG, "mediaType=" + (mediaType == null ? "null" : (mediaType.type() + "," + mediaType.subtype())));
            }
        }
        System.out.print("\n");
        Logger.e(TAG, "-----------------------------DIVIDER---------------------------");
        System.out.print("\n");

        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response.newBuilder().build();
        }

        MediaType mediaType = responseBody.contentType();
        if (mediaType == null) {
            return response.newBuilder().build();
        }

        String subtype = mediaType.subtype();
        if (ApiInterceptor.isNotFileRequest(subtype)) {

            String bodyStr;
            // string() reads the whole body into memory and closes it, so responseBody can't be
            // read again past this point.
            bodyStr = responseBody.string();
            Logger.e(TAG, "bodyStr = " + bodyStr);

            String prettyJsonString = Gsons.getPrettyJsonString(bodyStr);

            // t2 is taken after the body is read and pretty-printed, so the logged time includes
            // the download; for example, t2 - t1 = 48,270,000 ns prints as 48.3ms.
            long t2 = System.nanoTime();

            Logger.e(TAG, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s%n%s%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.code(), response.headers(), prettyJsonString));

            // the body was consumed above, so hand on a fresh one
            ResponseBody body1 = ResponseBody.create(responseBody.contentType(), prettyJsonString);
            // The new body keeps the original content type but carries the pretty-printed text, so
            // converters further up parse that string, not the raw bytes.
            return response.newBuilder().body(body1).build();
        }
        return response;
    }

}
