package co.mirinex.gcm;

import com.a.a.a.t;
import com.a.a.u;

import org.json.JSONObject;

/**
 * INVITE Request
 * Implemented outside for readability. Always sent as POST.
 */
final class InviteRequest  extends t {

  InviteRequest(InviteLocationListener context, int method, String url, JSONObject json,
      u inviteSuccessListener, com.a.a.t inviteErrorListener) {
    // The method argument is ignored and 1 is always passed, so every invite goes out as POST.
    super(1, url, json, inviteSuccessListener, inviteErrorListener);
  }
  
} // InviteRequest
