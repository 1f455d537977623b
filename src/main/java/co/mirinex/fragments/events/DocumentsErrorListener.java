/*
 * Receives a failed event settings request and discards the error; no view or stored data is
 * changed here.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class DocumentsErrorListener implements com.android.volley.Response.ErrorListener {

  @Override public final void onErrorResponse(com.android.volley.VolleyError error) {
    error.toString();
    Mirinex.doNothing();
  }
}
