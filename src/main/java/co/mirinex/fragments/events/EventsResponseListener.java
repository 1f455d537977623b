package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONObject;

final class EventsResponseListener implements com.a.a.u {

  /**
   * The same response feeds both parsers. Documents are saved and redrawn before information.
   */
  @Override public final void a(Object result) {
    JSONObject response = (JSONObject) result;
    response.toString();
    Mirinex.doNothing();

    new StringBuilder("Response ").append(response);
    Mirinex.doNothing();

    DocumentsFragment.parseDocuments(response);
    DocumentsFragment.parseInformation(response);
  }
}
