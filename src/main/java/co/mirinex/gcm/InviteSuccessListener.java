package co.mirinex.gcm;

import com.a.a.u;

/**
 * Background Service Request Success Listener
 * Automatically called upon success. Does nothing with the response.
 */
final class InviteSuccessListener implements u {
  /**
   * The response is ignored, and the argument is not kept.
   */
  InviteSuccessListener(InviteLocationListener context) {}

  @Override
  public final void a(final Object pResponse) {
  }
  
}  // InviteSuccessListener
