package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class DocumentsRequest extends com.android.volley.toolbox.JsonObjectRequest {

  DocumentsRequest(int method, String url, JSONObject jsonRequest,
      com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
    // The method and body arguments are not passed on; the superclass always receives GET and null.
    super(Method.GET, url, null, listener, errorListener);
  }

  // Request headers
  @Override public final Map getHeaders() {
    Map params = new HashMap();
    params.put("Content-Type", "application/json");
    params.put("token", Mirinex.eventsCode);
    params.put("ID", Mirinex.userId);

    return params;
  }
}
