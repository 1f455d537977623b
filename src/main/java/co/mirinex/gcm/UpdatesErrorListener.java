package co.mirinex.gcm;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * EVENT UPDATES Service Error Listener
 * Called upon actual error from server.
 */
final class UpdatesErrorListener  implements Response.ErrorListener {

  /**
   * Failures are ignored. latestDate is not advanced, so the next event push asks for the same
   * range again.
   */
  UpdatesErrorListener(GcmIntentService gcmIntentService) {}

  @Override
  public final void onErrorResponse(final VolleyError pError) {
    pError.toString();
    Mirinex.doNothing();
  }

} // UpdatesErrorListener
