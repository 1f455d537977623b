package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class InvitesRequest extends com.android.volley.toolbox.JsonObjectRequest {
    InvitesRequest(SendInvitesActivity sendInvitesActivity, int method, String url, JSONObject jsonObject, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        // Always passes Request.Method.POST upward, whatever method argument is given.
        super(Request.Method.POST, url, jsonObject, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Same headers as AuthJsonRequest: token from Mirinex.eventsCode, ID from
        // Mirinex.userId.
        Map headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;
    }
}
