package co.mirinex.gcm;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * EVENT UPDATES REQUEST
 * Always sent as GET without a body.
 */
final class EventUpdatesRequest extends JsonObjectRequest {

  EventUpdatesRequest(GcmIntentService gcmIntentService, int method, String eventsUrl,
      JSONObject object, Response.Listener updateSuccessListener,
      Response.ErrorListener updateErrorListener) {
    // The method and body arguments are ignored: this always sends GET with no body.
    super(Request.Method.GET, eventsUrl, null, updateSuccessListener, updateErrorListener);
  }

  /**
   * Request headers. token is read from Mirinex.eventsCode and ID from Mirinex.userId when this
   * method is called.
   */
  @Override
  public final Map getHeaders() {
    Map params = new HashMap();
    params.put("Content-Type", "application/json");
    // add the authentication token and the user ID
    params.put("token", Mirinex.eventsCode);
    params.put("ID", Mirinex.userId);
    return params;
  }

} // EventUpdatesRequest
