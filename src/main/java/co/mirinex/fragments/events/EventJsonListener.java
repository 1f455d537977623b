package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.Application;

import org.json.JSONException;
import org.json.JSONObject;

final class EventJsonListener implements com.a.a.u {

	/**
	 * The fragment argument is not kept.
	 */
	EventJsonListener(EventFeedFragment eventFeedFragment) {
	}

	@Override
	public void a(Object result) {
		JSONObject response = (JSONObject) result;

		// getString and getJSONArray throw if any key is missing, so one absent field skips saving
		// the whole event.
		try {
			Application app = new Application(response.getString("id"),
			    response.getString("title"), response.getString("picture_url"),
			    response.getString("location"),
			    response.getString("location_title"),
			    response.getString("location_radius"),
			    response.getJSONArray("schedule").toString(),
			    response.getString("organization_title"),
			    response.getString("start_date"), response.getString("end_date"),
			    "", response.toString());
			// Saves through the static EventFeedFragment.updateDatabase, not through the fragment
			// passed in.
			EventFeedFragment.updateDatabase.saveEvent(app);

		} catch (JSONException e) {
			new StringBuilder("Exception : ").append(e.getMessage());
			Mirinex.log();
		}

	}
}
