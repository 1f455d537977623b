package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class GetEventsRequest extends com.a.a.a.t {

   GetEventsRequest(int method, String url, JSONObject jsonRequest, com.a.a.u listener, com.a.a.t errorListener) {
      // The method and jsonRequest arguments are not passed on: 0 and null are always used.
      super(0, url, null, listener, errorListener);
   }

   /**
    * A new map is built on every call, so the current Mirinex.tokenID and Mirinex.knownID are read
    * each time. A null value is stored as null.
    */
   @Override
   public Map<String, String> a() {
      Map<String, String> headers = new HashMap<String, String>();
      headers.put("Content-Type", "application/json");
      headers.put("token", Mirinex.tokenID);
      headers.put("ID", Mirinex.knownID);
      return headers;
   }
}
