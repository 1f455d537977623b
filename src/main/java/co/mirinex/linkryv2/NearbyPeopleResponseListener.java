/*
 * Appends each People_Nearby entry to MainActivity.nearbyUsers as a JSON string. It then either
 * refreshes the nearby cards or shows the empty page and switches to events mode.
 */
package co.mirinex.linkryv2;

import org.json.JSONException;
import org.json.JSONObject;

final class NearbyPeopleResponseListener implements com.android.volley.Response.Listener{

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		int count = 0;
		try {
			count = response.getJSONArray("People_Nearby").length();
			for (int x = 0;x<count;x++) {
				MainActivity.nearbyUsers.add(response.getJSONArray("People_Nearby").getJSONObject(x).toString());
			}
		} catch (JSONException e) {
			new StringBuilder("People Nearby exception : ").append(e.getMessage());
			Mirinex.doNothing();
		}
		
		// count is set before the loop. A missing array therefore gives 0 and the empty page,
		// while a failure part-way through still counts as found.
		if (count!=0) {
			MainActivity.refreshNearby();
			MainActivity.inEventsMode = false;
		} else {
			MainActivity.showEmptyPage();
			MainActivity.inEventsMode = true;
		}
	}

}
