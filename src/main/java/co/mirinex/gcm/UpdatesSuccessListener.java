package co.mirinex.gcm;

import co.mirinex.fragments.events.EventFeedFragment;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.EventUpdate;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EVENT UPDATES Service Success Listener
 * Called upon a successful response from the server. Saves the received
 * updates in the database.
 */
final class UpdatesSuccessListener implements Response.Listener {

  private GcmIntentService service;
  private String           newLatestDate;

  /**
   * newDate is the time captured when the request was built. It becomes the next latestDate.
   */
  UpdatesSuccessListener(GcmIntentService service, String newDate) {
    this.service = service;
    newLatestDate = newDate;
  }

  @Override
  public final void onResponse(final Object pResponse) {

    JSONObject result = (JSONObject) pResponse;

    result.toString();
    Mirinex.doNothing();
    String eventID = "";
    JSONArray updatesArray = null;

    try {
      updatesArray = result.getJSONArray("Updates");
    }
    catch (JSONException e) {
      new StringBuilder("Exception ").append(e.getMessage());
      Mirinex.doNothing();
      return; // no "Updates" array: latestDate is not advanced, as on an error
    }
    // Save the data
    Mirinex.saveString(service.context, "latestDate", newLatestDate);

    // count is used again after the loop: the feed is refreshed only when at least one update
    // arrived.
    int count = updatesArray.length();

    for (int i = 0; i < count; i++) {
      EventUpdate update = new EventUpdate();

      // Each field is read on its own, so one missing key does not drop the update. Missing string
      // fields keep their EventUpdate defaults.
      try {
        update.id = updatesArray.getJSONObject(i).getString("id");
        eventID = updatesArray.getJSONObject(i).getString("event_ID");
      }
      catch (JSONException e) {}

      try {
        update.eventId = updatesArray.getJSONObject(i).getString("event_ID");
      }
      catch (JSONException e) {}

      try {
        update.body = updatesArray.getJSONObject(i).getString("body");
      }
      catch (JSONException e) {}

      try {
        update.timestamp = updatesArray.getJSONObject(i).getString("timestamp");
      }
      catch (JSONException e) {}

      try {
        // A missing poll_type defaults to "update" and missing choices to "[]". The flags below
        // default to "false".
        update.pollType = updatesArray.getJSONObject(i).getString("poll_type");
      }
      catch (JSONException e) {
        update.pollType = "update";
      }

      try {
        update.choices = updatesArray.getJSONObject(i).getJSONArray("choices").toString();
      }
      catch (JSONException e) {
        update.choices = "[]";
      }

      try {
        // Boolean flags are stored as the strings "true" or "false".
        update.multiple = String.valueOf(updatesArray.getJSONObject(i).getBoolean("multiple"));
      }
      catch (JSONException e) {
        update.multiple = "false";
      }

      try {
        update.satisfaction = String.valueOf(updatesArray.getJSONObject(i).getBoolean("satisfaction"));
      }
      catch (JSONException e) {
        update.satisfaction = "false";
      }

      try {
        update.withImages = String.valueOf(updatesArray.getJSONObject(i).getBoolean("with_images"));
      }
      catch (JSONException e) {
        update.withImages = "false";
      }

      // new updates are stored as unread
      update.answered = "false";

      new StringBuilder("Adding update to event ").append(update.eventId);
      Mirinex.doNothing();
      // Each update is saved as it is read, so updates already saved stay stored if a later entry
      // throws.
      service.database.saveEventUpdate(update);
    }

    /* Refresh only when we are currently looking at the specific event */
    if (EventFeedFragment.visible
        && EventFeedFragment.eventId.equals(eventID)
        && count != 0) EventFeedFragment.refreshFeed();

  }

} // UpdatesSuccessListener
