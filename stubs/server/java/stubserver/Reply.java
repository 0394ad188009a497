package stubserver;

import com.google.gson.JsonObject;

/**
 * A business answer: code 1 from the app's default host (car.api.example) and 200 from the others
 * mean success, as the app's ApiInterceptor reads it; any other code carries an error message.
 */
public class Reply {
    final boolean ok;
    /** The error code sent with a failure (0 unless the app reads a particular one). */
    int failCode;
    final String msg;
    final Object data;
    /** Extra top-level fields, for answers whose payload sits beside code and msg. */
    final JsonObject top;
    /** An answer sent as it is, for callers that are not the app's own API (files, the upload cloud). */
    String rawType;
    byte[] raw;

    private Reply(boolean ok, String msg, Object data, JsonObject top) {
        this.ok = ok;
        this.msg = msg;
        this.data = data;
        this.top = top;
    }

    public static Reply raw(String contentType, byte[] body) {
        Reply reply = new Reply(true, null, null, null);
        reply.rawType = contentType;
        reply.raw = body;
        return reply;
    }

    public static Reply ok(Object data) {
        return new Reply(true, "成功", data, null);
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(true, msg, data, null);
    }

    public static Reply top(String msg, JsonObject fields) {
        return new Reply(true, msg, null, fields);
    }

    public static Reply fail(String msg) {
        return new Reply(false, msg, null, null);
    }

    public static Reply fail(int code, String msg) {
        Reply reply = fail(msg);
        reply.failCode = code;
        return reply;
    }
}
