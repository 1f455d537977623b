package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class FeedUpdatesRequest extends com.android.volley.toolbox.JsonObjectRequest {

   FeedUpdatesRequest(int method, String url, JSONObject jsonRequest, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
      // The method and jsonRequest arguments are not passed on: GET and null are always used.
      super(Method.GET, url, null, listener, errorListener);
   }

   /**
    * A new map is built on every call, so the current Mirinex.eventsCode and Mirinex.userId are read
    * each time. A null value is stored as null.
    */
   @Override
   public Map<String, String> getHeaders() {
      Map<String, String> headers = new HashMap<String, String>();
      headers.put("Content-Type", "application/json");
      headers.put("token", Mirinex.eventsCode);
      headers.put("ID", Mirinex.userId);
      return headers;
   }
}
