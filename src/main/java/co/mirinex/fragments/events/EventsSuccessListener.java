package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONObject;

final class EventsSuccessListener implements com.a.a.u {
	@Override
	public void a(Object result) {
		JSONObject response = (JSONObject) result;
		response.toString();
		Mirinex.log();
		EventFeedFragment.onUpdatesReceived(response);
	}
}
