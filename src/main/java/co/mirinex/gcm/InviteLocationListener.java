package co.mirinex.gcm;

import android.location.Location;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.LocationCallback;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background Service Location Result Listener Simply forwards our location to
 * the server.
 */
final class InviteLocationListener extends LocationCallback {

  /**
   * The service is kept only to read the stored user ID through its context.
   */
  private GcmIntentService service;

  InviteLocationListener(GcmIntentService service) {
    this.service = service;
  }

  // When the location is received it is sent to the server with Volley
  @Override
  public final void onLocationReceived(Location location) {

    // A null location throws before anything is queued and is swallowed below, so no request is
    // sent.
    try {

      String url = Mirinex.apiUrl + "appusers/send-invites-email";

      JSONObject json = new JSONObject();

      // put throws for NaN or infinite coordinates. The request is still sent with whatever fields
      // were added before that.
      try {
        json.put("lat", location.getLatitude());
        json.put("lng", location.getLongitude());
        json.put("id", Mirinex.getString(service.context, "userID"));
      }
      catch (JSONException e) {
        e.printStackTrace();
      }

      InviteRequest inviteRequest = new InviteRequest(this, Request.Method.POST,
          url, json, new InviteSuccessListener(this), new InviteErrorListener(this));

      Mirinex.getInstance().addToRequestQueue(inviteRequest, "json_obj_req");

    }
    catch (java.lang.NullPointerException nullEx) {
      Mirinex.doNothing();
    }
  }

} // InviteLocationListener
