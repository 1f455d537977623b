/*
 * Volley JSON request that always sends a GET with no body to the given URL. The method and body
 * arguments are ignored, and the activity argument is unused. Each time headers are built, it adds
 * a JSON content type plus token and ID values read from Mirinex's static fields.
 */
package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ChatProfileRequest extends com.android.volley.toolbox.JsonObjectRequest {
    ChatProfileRequest(ChatActivity activity, int method, String url, JSONObject body, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
    }

    // Headers sent with the request
    @Override
    public final Map<String, String> getHeaders() {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;
    }
}
