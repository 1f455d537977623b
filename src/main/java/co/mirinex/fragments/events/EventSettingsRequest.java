/*
 * Builds the event-settings request. It is always sent as a GET with no body, whatever method and
 * body are passed in, and it carries the JSON content type, the events code and the user id as
 * headers.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EventSettingsRequest extends JsonObjectRequest {

    EventSettingsRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {

        super(Method.GET, url, null, listener, errorListener);
    }

    @Override
    public final Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("token", Mirinex.eventsCode);
        headers.put("ID", Mirinex.userId);
        return headers;

    }

}
