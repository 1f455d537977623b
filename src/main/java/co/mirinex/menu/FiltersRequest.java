package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * PUT of the changed filter sections to settings/<userID>, with the same headers as the Settings
 * request.
 */
final class FiltersRequest extends com.android.volley.toolbox.JsonObjectRequest {
    /**
     * The int argument is ignored; the request method is always PUT.
     */
    FiltersRequest(Filters filters, int method, String url, JSONObject jsonRequest, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
        super(Request.Method.PUT, url, jsonRequest, listener, errorListener);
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
