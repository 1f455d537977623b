package co.mirinex.gcm;

import com.android.volley.Response;

/**
 * Background Service Request Success Listener
 * Automatically called upon success. Does nothing with the response.
 */
final class InviteSuccessListener implements Response.Listener {
  /**
   * The response is ignored, and the argument is not kept.
   */
  InviteSuccessListener(InviteLocationListener listener) {}

  @Override
  public final void onResponse(final Object pResponse) {
  }
  
}  // InviteSuccessListener
