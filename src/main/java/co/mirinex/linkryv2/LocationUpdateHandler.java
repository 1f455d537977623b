/*
 * Sends each location update to the profile endpoint through MainActivity.updateProfile, as a JSON
 * object holding the latitude and longitude.
 */
package co.mirinex.linkryv2;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

import co.mirinex.tools.LocationCallback;

final class LocationUpdateHandler extends LocationCallback {
	@Override
	public final void onLocationUpdated(Location location) {
		try {
			new StringBuilder("latitude ").append(String.valueOf(location
					.getLatitude()));
			Mirinex.doNothing();
			new StringBuilder("longitude ").append(String.valueOf(location
					.getLongitude()));
			Mirinex.doNothing();
			// The text is built with Java's default double formatting; for example 48.85 and 2.35
			// give {"location": { "lat": 48.85, "lng": 2.35 }}.
			String params = "{\"location\": { \"lat\": "
					+ location.getLatitude() + ", \"lng\": "
					+ location.getLongitude() + " }" + "}";
			try {
				MainActivity.updateProfile(new JSONObject(params));
			} catch (JSONException e) {
				new StringBuilder("Send location exception : ").append(e.getMessage());
				Mirinex.doNothing();
			}
		} catch (NullPointerException npe) {
			Mirinex.doNothing();
		}
	}
}
