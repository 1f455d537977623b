/*
 * Looks up the city and country of one coordinate pair off the main thread. The outcome goes to a
 * Handler as a Message: what 1 with "city" and "country" in its data, or what 0.
 */
package co.mirinex.fragments.profile;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import co.mirinex.linkryv2.Mirinex;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

final class ReverseGeocodeThread extends Thread {

    private Context context;
    private double latitude, longitude;
    private Handler handler;

    ReverseGeocodeThread(Context context, double latitude, double longitude, Handler defaultHandler) {

        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        handler = defaultHandler;
    }

    @Override
    public final void run() {

        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addrList;
        String city = null;
        String country = null;

        try {
            // Asks for at most one address. A null or empty list leaves city and country null.
            addrList = gcd.getFromLocation(latitude, longitude, 1);

            if (addrList != null && addrList.size() > 0) {

                city = addrList.get(0).getLocality();
                country = addrList.get(0).getCountryName();
            }
        } catch (IOException exc) {

            Mirinex.doNothing();
            // The finally block still runs after this return, so an IOException also sends a what
            // 0 message.
            return;
        } finally {

            Message message = Message.obtain();
            message.setTarget(handler);

            // Both names are required. An address with a locality but no country name is reported
            // as 0.
            if((city != null) && (country != null)) {

                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("city", city);
                bundle.putString("country", country);
                message.setData(bundle);
            } else message.what = 0;

            message.sendToTarget();
        }
    }
}
