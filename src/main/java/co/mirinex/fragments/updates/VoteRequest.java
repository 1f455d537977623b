package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class VoteRequest extends com.android.volley.toolbox.JsonObjectRequest {
    VoteRequest(PollFragment fragment, final int method, final String url, final JSONObject jsonRequest, final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonRequest, listener, errorListener);
    }

    /**
     * Values are read from Mirinex on each call: eventsCode goes under "token" and userId under
     * "ID", next to the JSON content type.
     */
    @Override
    public Map<String, String> getHeaders() {
        final Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json");
        params.put("token", Mirinex.eventsCode);
        params.put("ID", Mirinex.userId);
        return params;
    }
}
