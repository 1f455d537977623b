package co.mirinex.gcm;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * INVITE Request
 * Implemented outside for readability. Always sent as POST.
 */
final class InviteRequest  extends JsonObjectRequest {

  InviteRequest(InviteLocationListener listener, int method, String url, JSONObject json,
      Response.Listener inviteSuccessListener, Response.ErrorListener inviteErrorListener) {
    // The method argument is ignored, so every invite goes out as POST.
    super(Request.Method.POST, url, json, inviteSuccessListener, inviteErrorListener);
  }
  
} // InviteRequest
