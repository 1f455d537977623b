package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    AuthJsonRequest(int method, String url, JSONObject jsonObject, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        // Always passes Request.Method.PUT upward, whatever method argument is given.
        super(Request.Method.PUT, url, jsonObject, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Each call sends Mirinex.eventsCode as "token" and Mirinex.userId as "ID".
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;
    }
}
