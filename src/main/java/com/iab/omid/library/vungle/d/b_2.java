/*
 * Builds the JSON box {x, y, width, height} of a view.
 */
package com.iab.omid.library.vungle.d;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {

    public static JSONObject b(int x, int y, int width, int height) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("x", x);
            jsonObject.put("y", y);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            c.b("b_2.b", e);
        }
        return jsonObject;
    }
}
