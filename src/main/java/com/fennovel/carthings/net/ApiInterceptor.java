/*
 * OkHttp interceptor that checks the business code in successful text responses and rewrites their
 * JSON. intercept lets the request proceed, then passes through non-2xx, bodiless, untyped and
 * non-text responses untouched. Otherwise it reads the body once, throws AppExp when the code is
 * not the success value for the request's host, and has fixJson gather the payload fields under
 * one data key. The response is then rebuilt around the rewritten string, because the original
 * body has already been consumed.
 */
package com.fennovel.carthings.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiInterceptor implements Interceptor {

    private static final String TAG = "ApiInterceptor";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        final Response response = chain.proceed(request);

        // Only HTTP 2xx responses are inspected; others return with their body unread.
        if (response.isSuccessful()) {
            Logger.e(TAG, "intercept Response>>>" + response.code());

            final ResponseBody oldBody = response.body();
            if (oldBody == null) {
                return response;
            }

            final MediaType mediaType = oldBody.contentType();
            if (mediaType == null) {
                return response;
            }

            //文件请求不拦截,因为文件下载需要用到 response.body()
            if (!isNotFileRequest(mediaType.subtype())) {
                // A subtype such as jpeg or octet-stream returns here with its stream unread, so a
                // download can still consume it.
                return response;
            }

            // string() drains the body, so from this point the response must be rebuilt with a new
            // body.
            final String oldJson = oldBody.string();

            // -400, the same default Echo.code holds, remains when the body is not a JSON object
            // or lacks an int code; it fails both success checks below, so such bodies always end
            // in AppExp.
            int bizCode = -400;
            String msg;

            try {
                JSONObject jsonObj = new JSONObject(oldJson);
                bizCode = jsonObj.getInt("code");
                msg = jsonObj.getString("msg");
            } catch (JSONException e) {
                Logger.w(TAG, "JSONException >>> " + e.getMessage());

                msg = e.getMessage();
            }

            final boolean isDefaultHost = Apps.isDefaultHost(request.url().toString());
            // Success is code 1 on the default host and 200 elsewhere: {"code":200} from the
            // default host throws, and so does {"code":1} from any other host.
            if ((bizCode != 1 && isDefaultHost)||(!isDefaultHost && (bizCode != 200))) {
                Logger.w(TAG, "Server error >>> " + bizCode);
                throw new AppExp(bizCode, msg);
            }

            final String fixJson = fixJson(oldJson);
            final ResponseBody responseBody = ResponseBody.create(oldBody.contentType(), fixJson);
            return response.newBuilder().body(responseBody).build();
        }

        return response;
    }

    public static boolean isNotFileRequest(String mediaTypeSub) {
        return mediaTypeSub != null && (mediaTypeSub.contains("json") ||
                mediaTypeSub.contains("xml") || mediaTypeSub.contains("plain") || mediaTypeSub.contains("html"));
    }

    /**
     * Returns the input string unchanged when it has fewer than three keys or fails to parse; a
     * JSONException is logged and never rethrown.
     */
    private static String fixJson(String json) {
        //拼接缺省数据字段
        try {
            JSONObject jsonObj = new JSONObject(json);
            Logger.e(TAG, "jsonObj = " + jsonObj.toString());

            final int length = jsonObj.length();

            if (length < 3) {
                return json;
            } else if (length == 3) {
                // With exactly three keys, only the first key other than code and msg is moved;
                // the break ends iteration right after the remove.
                Iterator<String> iterator = jsonObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if ("code".equals(key) || "msg".equals(key)) continue;

                    Object value = jsonObj.remove(key);

                    Logger.e(TAG, "value = " + JSONObject.quote(value.toString()));

                    // A number, boolean or string becomes an object keyed by its own name, holding
                    // a quoted string: {"code":1,"msg":"ok","token":123} gives data
                    // {"token":"123"}.
                    if (isWrapperType(value.getClass()) || value instanceof String) {
                        //基类包装类型字段直接赋值给目标data字段
                        Logger.e(TAG, "Primitive or String");
                        value = new JSONObject("{" + "\"" + key + "\":" + JSONObject.quote(value.toString()) + "}");
                    } else if (key.equals("data") && value instanceof JSONObject) {
                        Logger.e(TAG, "data field !!!!!");
                        JSONObject valueObj = ((JSONObject) value);
                        if (valueObj.length() == 1) {
                            Object firstValue = valueObj.get(valueObj.keys().next());
                            if (firstValue instanceof JSONArray || firstValue instanceof JSONObject) {
                                value = valueObj.get(valueObj.keys().next());
                            }
                        }
                    }

                    jsonObj.put("data", value);
                    break;
                }
            } else {
                // With four or more keys, each field other than code and msg is copied into a
                // hand-built object literal and then removed.
                StringBuilder pickSb = new StringBuilder();
                Iterator<String> iterator = jsonObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if ("code".equals(key) || "msg".equals(key)) continue;

                    Object value = jsonObj.get(key);

                    // A comma follows a pair whenever another key remains; if that key is code or
                    // msg, the comma is left trailing and is trimmed after the loop.
                    boolean condition = value != null;
                    if (condition) {
                        condition = iterator.hasNext();
                    }
                    final String ending;
                    if (condition) {
                        ending = "" + ",";
                    } else {
                        ending = "";
                    }

                    // Primitives are quoted, while objects and arrays keep their JSON text:
                    // {"code":1,"msg":"ok","total":5,"list":[1]} gives data
                    // {"total":"5","list":[1]}.
                    if (value instanceof String || isWrapperType(value.getClass())) {
                        //基类包装类型字段
                        pickSb.append("\"").append(key).append("\":").append(JSONObject.quote(value.toString())).append(ending);
                    } else if (value != null) {
                        //非基类包装类型
                        pickSb.append("\"").append(key).append("\":").append(value.toString()).append(ending);
                    }

                    iterator.remove();
                }

                if (pickSb.length() > 0 && pickSb.charAt(pickSb.length() - 1) == ',') {
                    pickSb.setLength(pickSb.length() - 1);
                }
                Logger.e("MainNewFragment", pickSb.toString());
                String value = TextUtils.isEmpty(pickSb.toString()) ? null : pickSb.toString();
                if (value != null) {
                    value = "{" + value + "}";
                }
                jsonObj.put("data", new JSONObject(value));
            }

            // json is reassigned only after every step succeeds, so a JSONException returns the
            // original text.
            json = jsonObj.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "JSONException >>> " + e.getMessage());
        }

        Logger.e(TAG, "fixedJson = " + json);

        return json;
    }

    private static boolean isWrapperType(Class clazz) {
        return clazz.equals(Boolean.class) ||
                clazz.equals(Integer.class) ||
                clazz.equals(Character.class) ||
                clazz.equals(Byte.class) ||
                clazz.equals(Short.class) ||
                clazz.equals(Double.class) ||
                clazz.equals(Long.class) ||
                clazz.equals(Float.class);
    }
}
