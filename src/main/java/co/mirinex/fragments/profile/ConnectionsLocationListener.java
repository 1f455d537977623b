package co.mirinex.fragments.profile;

import android.location.Location;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.LocationCallback;

/**
 * Hands the device location to ReverseGeocodeThread, whose result goes to the handler and from
 * there into the city and country fields.
 */
final class ConnectionsLocationListener extends LocationCallback {

    private ProfileConnectionsFragment fragment;
    private LocationHandler handler;

    ConnectionsLocationListener(ProfileConnectionsFragment fragment, LocationHandler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public final void onLocationReceived(Location location) {

        // A null location throws at getLatitude(), and the fields are left as they are.
        try {
            new ReverseGeocodeThread(fragment.getActivity(), location.getLatitude(),
                    location.getLongitude(), handler).start();
        } catch (NullPointerException n) {
            Mirinex.doNothing();
        }
    }
}
