package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class EventsRequest extends com.a.a.a.t {

  EventsRequest(int method, String url, JSONObject jsonRequest,
      com.a.a.u listener, com.a.a.t errorListener) {
    // The method and body arguments are not passed on; the superclass always receives 0 and null.
    super(0, url, null, listener, errorListener);
  }

  // Request headers
  @Override public final Map a() {
    Map params = new HashMap();
    params.put("Content-Type", "application/json");
    params.put("token", Mirinex.lastError);
    params.put("ID", Mirinex.lastMessage);

    return params;
  }
}
