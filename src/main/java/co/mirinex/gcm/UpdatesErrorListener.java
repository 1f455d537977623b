package co.mirinex.gcm;

import co.mirinex.linkryv2.Mirinex;

import com.a.a.t;
import com.a.a.z;

/**
 * EVENT UPDATES Service Error Listener
 * Called upon actual error from server.
 */
final class UpdatesErrorListener  implements t {

  /**
   * Failures are ignored. latestDate is not advanced, so the next event push asks for the same
   * range again.
   */
  UpdatesErrorListener(GcmIntentService gcmIntentService) {}

  @Override
  public final void a(final z pError) {
    pError.toString();
    Mirinex.doNothing();
  }

} // UpdateErrorListener
