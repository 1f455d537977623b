package co.mirinex.gcm;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Background Service Request Error Listener
 * Automatically called upon failure of connecting to the server.
 */
final class InviteErrorListener implements Response.ErrorListener {

  /**
   * Failures are dropped. Nothing is retried or shown to the user.
   */
  InviteErrorListener(InviteLocationListener listener) {}
  
  @Override
  public final void onErrorResponse(final VolleyError pError) {
    pError.toString();
    Mirinex.doNothing();
  }
  
}  // InviteErrorListener
