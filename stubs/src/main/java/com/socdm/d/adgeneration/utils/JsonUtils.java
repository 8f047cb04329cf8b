// Stand-in for the AdGeneration ad SDK's JSON helper (not served by the registry this project builds from).
package com.socdm.d.adgeneration.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The parsed object, or null when the text is not a JSON object. */
    public static JSONObject fromJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            LogUtils.e("Not JSON: " + text, e);
            return null;
        }
    }
}
