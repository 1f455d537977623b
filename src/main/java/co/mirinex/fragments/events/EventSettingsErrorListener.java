/*
 * Ignores a failed event-settings request apart from calling toString on the error, so nothing is
 * stored or shown.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EventSettingsErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError error) {

        error.toString();
        Mirinex.doNothing();

    }

}
