package co.mirinex.tools;

import android.location.Location;

/**
 * Receives the one location that LocationHelper.requestLocation finds. The location is null when
 * none could be had in time.
 *
 * Subclasses override one of the two methods: LocationHelper calls onLocationReceived, which by
 * default passes the location on to onLocationUpdated.
 */
public abstract class LocationCallback {

	public void onLocationReceived(Location location) {
		onLocationUpdated(location);
	}

	public void onLocationUpdated(Location location) {
	}
}
