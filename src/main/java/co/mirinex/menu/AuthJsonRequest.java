package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * The int argument is ignored; the request method is always 2.
     */
    AuthJsonRequest(Settings settings, int i, String url, JSONObject jSONObject, com.android.volley.Response.Listener uVar, com.android.volley.Response.ErrorListener error) {
        super(2, url, jSONObject, uVar, error);
    }

    // request headers
    @Override
    public final Map getHeaders() {
        // token and ID carry Mirinex.eventsCode and Mirinex.userId as they stand when headers
        // are built.
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;
    }
}
