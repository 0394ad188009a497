// Stand-in for the Umeng push message (an outside push service): built from a JSON object
// {"text": ..., "extra": {key: value, ...}}.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String text;

    public Map<String, String> extra;

    private final JSONObject mRaw;

    public UMessage(JSONObject raw) {
        mRaw = raw;
        text = raw.optString("text", null);
        JSONObject ext = raw.optJSONObject("extra");
        if (ext != null) {
            extra = new HashMap<>();
            Iterator<String> keys = ext.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                extra.put(key, ext.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return mRaw;
    }
}
