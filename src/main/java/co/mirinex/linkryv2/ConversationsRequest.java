package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * GET request for the conversations, sent with the session headers.
 */
final class ConversationsRequest extends com.android.volley.toolbox.JsonObjectRequest {

    ConversationsRequest(ConversationsActivity conversationsActivity, int method, String conversationsUrl, JSONObject jsonObject, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {

        // The method is always GET and no body is sent, whatever method and JSON object are passed
        // in.
        super(Request.Method.GET, conversationsUrl, null, responseListener, errorListener);

    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The same session headers are sent as in ChatLoadRequest, taken from Mirinex.eventsCode and
        // Mirinex.userId.
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;
    }
}
