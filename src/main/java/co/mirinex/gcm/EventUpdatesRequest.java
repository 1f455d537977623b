package co.mirinex.gcm;

import co.mirinex.linkryv2.Mirinex;

import com.a.a.a.t;
import com.a.a.u;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * EVENT UPDATES REQUEST
 * Always sent as GET without a body.
 */
final class EventUpdatesRequest extends t {

  EventUpdatesRequest(GcmIntentService gcmIntentService, int method, String eventsUrl,
      JSONObject object, u updateSuccessListener,
      com.a.a.t updateErrorListener) {
    // The method and body arguments are ignored: this always sends 0 with no body, which is GET.
    super(0, eventsUrl, null, updateSuccessListener, updateErrorListener);
  }

  /**
   * Request headers. token is read from Mirinex.lastError and ID from Mirinex.lastMessage when this
   * method is called.
   */
  @Override
  public final Map a() {
    Map params = new HashMap();
    params.put("Content-Type", "application/json");
    // add the authentication token and the user ID
    params.put("token", Mirinex.lastError);
    params.put("ID", Mirinex.lastMessage);
    return params;
  }

} // EventUpdateRequest
