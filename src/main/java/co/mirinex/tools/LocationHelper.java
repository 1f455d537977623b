package co.mirinex.tools;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Finds the device's location once and hands it to a LocationCallback.
 *
 * The newest last known location of the enabled GPS and network providers is handed over at
 * once, on the calling thread. Without one, both providers are asked for a fix; the first fix is
 * handed over on the main thread, and after 20 seconds without a fix the callback gets null. The
 * callback is called at most once per request.
 */
public class LocationHelper {

	private static final long FIX_TIMEOUT = 20000;

	private LocationManager locationManager;
	private LocationCallback callback;
	private Handler handler;
	private boolean delivered;
	private final FixListener fixListener = new FixListener();

	public LocationHelper() {
	}

	/**
	 * Returns false, without calling the callback, when neither provider is enabled or the
	 * location permission is missing.
	 */
	public boolean requestLocation(Context context, LocationCallback locationCallback) {
		callback = locationCallback;
		delivered = false;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return false;
		}
		boolean gpsEnabled = isEnabled(LocationManager.GPS_PROVIDER);
		boolean networkEnabled = isEnabled(LocationManager.NETWORK_PROVIDER);
		if (!gpsEnabled && !networkEnabled) {
			return false;
		}
		try {
			Location last = lastKnownLocation(gpsEnabled, networkEnabled);
			if (last != null) {
				deliver(last);
				return true;
			}
			// The worker thread of an IntentService ends with its intent, so the updates come on
			// the main thread.
			handler = new Handler(Looper.getMainLooper());
			if (gpsEnabled) {
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
						fixListener, Looper.getMainLooper());
			}
			if (networkEnabled) {
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
						fixListener, Looper.getMainLooper());
			}
			handler.postDelayed(fixListener, FIX_TIMEOUT);
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	private boolean isEnabled(String provider) {
		try {
			return locationManager.isProviderEnabled(provider);
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * The newer of the two providers' last known locations, or null when neither has one.
	 */
	private Location lastKnownLocation(boolean gpsEnabled, boolean networkEnabled) {
		Location gps = gpsEnabled ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		Location network = networkEnabled ? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
		if (gps == null) {
			return network;
		}
		if (network == null) {
			return gps;
		}
		return gps.getTime() >= network.getTime() ? gps : network;
	}

	private synchronized void deliver(Location location) {
		if (delivered) {
			return;
		}
		delivered = true;
		if (handler != null) {
			handler.removeCallbacks(fixListener);
			try {
				locationManager.removeUpdates(fixListener);
			} catch (SecurityException e) {
			}
		}
		callback.onLocationReceived(location);
	}

	/**
	 * Takes the first fix of either provider; run by the handler, it ends the wait with null.
	 */
	private final class FixListener implements LocationListener, Runnable {

		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void run() {
			deliver(null);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	}
}
