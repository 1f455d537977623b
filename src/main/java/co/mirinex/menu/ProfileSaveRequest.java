package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ProfileSaveRequest extends com.android.volley.toolbox.JsonObjectRequest {

  ProfileSaveRequest(MyProfile profile, int method, String url, JSONObject jsonRequest, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {

    super(Request.Method.PUT, url, jsonRequest, listener, errorListener);

  }

  // request headers
  @Override
  public final Map getHeaders() {
    // Every request carries a JSON content type, a "token" from Mirinex.eventsCode and an "ID" from
    // Mirinex.userId.
    HashMap headers = new HashMap();
    headers.put("Content-Type", "application/json");
    headers.put("token", Mirinex.eventsCode);
    headers.put("ID", Mirinex.userId);
    return headers;
  }
}
