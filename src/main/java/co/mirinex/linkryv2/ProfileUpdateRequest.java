/*
 * Volley JSON request that saves the profile. It sends the profile object as the body with PUT and
 * supplies its own headers: Content-Type, token taken from Mirinex.eventsCode, and ID taken from
 * Mirinex.userId.
 */
package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ProfileUpdateRequest extends com.android.volley.toolbox.JsonObjectRequest {

    ProfileUpdateRequest(FillProfileActivity activity, int method, String requestURL, JSONObject profile, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.PUT, requestURL, profile, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders()
    {
        // This map replaces Volley's default request headers, so it is the complete header set
        // sent.
        HashMap params = new HashMap();
        params.put("Content-Type", "application/json");
        params.put("token", Mirinex.eventsCode);
        params.put("ID", Mirinex.userId);
        return params;
    }
}
