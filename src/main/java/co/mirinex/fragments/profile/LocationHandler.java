/*
 * Writes the city and country from location messages into the static fields of
 * ProfileConnectionsFragment. A message with what equal to 1 carries both names in its data bundle
 * under "city" and "country"; any other code clears both fields to empty text.
 */
package co.mirinex.fragments.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class LocationHandler extends Handler {

	private LocationHandler(ProfileConnectionsFragment profileConnectionsFragment) {
	}

	LocationHandler(ProfileConnectionsFragment profileConnectionsFragment, byte unused) {
		this(profileConnectionsFragment);
	}

	@Override
	public final void handleMessage(Message m) {
		String city = "", country = "";
		switch (m.what) {
		case 1:
			final Bundle b = m.getData();
			city = b.getString("city");
			country = b.getString("country");
			break;
		default:
			break;
		}
		ProfileConnectionsFragment.cityField.setText(city);
		ProfileConnectionsFragment.countryField.setText(country);
	}
}
