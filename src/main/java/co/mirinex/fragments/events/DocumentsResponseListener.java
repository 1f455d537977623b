/*
 * Receives the event settings reply as a JSONObject and passes it to parseDocuments and then to
 * parseInformation, so both tabs are filled from one response.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONObject;

final class DocumentsResponseListener implements com.android.volley.Response.Listener {

  @Override public final void onResponse(Object result) {
    JSONObject response = (JSONObject) result;
    response.toString();
    Mirinex.doNothing();

    new StringBuilder("Response ").append(response);
    Mirinex.doNothing();

    // Each parser reads its own key and catches its own errors, so a missing documents array does
    // not stop the information from being parsed.
    DocumentsFragment.parseDocuments(response);
    DocumentsFragment.parseInformation(response);
  }
}
