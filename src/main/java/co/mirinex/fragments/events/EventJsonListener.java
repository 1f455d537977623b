/*
 * Turns an event JSON response into an Event and saves it through EventFeedFragment's static
 * updateDatabase.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.Event;

import org.json.JSONException;
import org.json.JSONObject;

final class EventJsonListener implements com.android.volley.Response.Listener {

	EventJsonListener(EventFeedFragment eventFeedFragment) {
	}

	@Override
	public void onResponse(Object result) {
		JSONObject response = (JSONObject) result;

		try {
			// If any one required key is missing, the whole event is skipped: the JSONException is
			// caught and nothing is saved. The schedule array is kept as JSON text, and the full
			// response is the last argument.
			Event appEvent = new Event(response.getString("id"),
			    response.getString("title"), response.getString("picture_url"),
			    response.getString("location"),
			    response.getString("location_title"),
			    response.getString("location_radius"),
			    response.getJSONArray("schedule").toString(),
			    response.getString("organization_title"),
			    response.getString("start_date"), response.getString("end_date"),
			    "", response.toString());
			EventFeedFragment.updateDatabase.saveEvent(appEvent);

		} catch (JSONException e) {
			new StringBuilder("Exception : ").append(e.getMessage());
			Mirinex.doNothing();
		}

	}
}
