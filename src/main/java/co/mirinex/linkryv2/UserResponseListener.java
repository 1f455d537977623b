/*
 * Saves the fetched user profile JSON under "user". When events are not yet available, it asks the
 * activity to load the events code.
 */
package co.mirinex.linkryv2;

import org.json.JSONObject;

final class UserResponseListener implements com.android.volley.Response.Listener{
	
	private MainActivity activity;
	UserResponseListener(MainActivity activity){
		this.activity=activity;
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		new StringBuilder("Get user result").append(response.toString());Mirinex.doNothing();
		Mirinex.saveString(MainActivity.context,"user",  response.toString());
		if (!MainActivity.eventsAvailable) {
			activity.loadEventsCode();
		}
	}
}
