/*
 * Copies the server's nearby filter settings into local strings. The keys nearby_distance,
 * nearby_industries, nearby_roles and nearby_skills become nearbyDistance, industries, positions
 * and skills.
 */
package co.mirinex.linkryv2;

import org.json.JSONException;
import org.json.JSONObject;

final class NearbySettingsResponseListener implements com.android.volley.Response.Listener {

	/**
	 * activity is not kept.
	 */
	NearbySettingsResponseListener(MainActivity activity) {
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		response.toString();Mirinex.doNothing();
		// Each key is saved in its own try, so a missing key leaves the stored value unchanged
		// while the other keys are still saved.
		try{Mirinex.saveString(MainActivity.context, "nearbyDistance", response.getString("nearby_distance"));}catch(JSONException e){}
		try{Mirinex.saveString(MainActivity.context, "industries", response.getString("nearby_industries"));}catch(JSONException e){}
		try{Mirinex.saveString(MainActivity.context, "positions", response.getString("nearby_roles"));}catch(JSONException e){}
		try{Mirinex.saveString(MainActivity.context, "skills", response.getString("nearby_skills"));}catch(JSONException e){}
	}

}
