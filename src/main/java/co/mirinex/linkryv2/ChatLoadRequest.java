package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * GET request for the chat history, sent with the session headers.
 */
final class ChatLoadRequest extends com.android.volley.toolbox.JsonObjectRequest {

    ChatLoadRequest(ChatActivity chatActivity, int method, String chatUrl, JSONObject jsonObject, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener) {
        // The method is always GET and no body is sent, whatever method and JSON object are passed
        // in.
        super(Request.Method.GET, chatUrl, null, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The session headers come from Mirinex.eventsCode and Mirinex.userId, the same pair
        // that ConversationsRequest sends.
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;
    }

}
