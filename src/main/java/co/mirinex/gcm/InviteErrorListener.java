package co.mirinex.gcm;

import co.mirinex.linkryv2.Mirinex;

import com.a.a.t;
import com.a.a.z;

/**
 * Background Service Request Error Listener
 * Automatically called upon failure of connecting to the server.
 */
final class InviteErrorListener implements t {

  /**
   * Failures are dropped. Nothing is retried or shown to the user.
   */
  InviteErrorListener(InviteLocationListener context) {}
  
  @Override
  public final void a(final z pError) {
    pError.toString();
    Mirinex.doNothing();
  }
  
}  // InviteErrorListener
