/*
 * On a successful event-settings response, hands the whole JSON object to the sponsors and
 * exhibitors fragment. That fragment saves the exhibitors and then the sponsors, and redraws the
 * visible tab when a count has changed.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response;

import org.json.JSONObject;

final class EventSettingsResponseListener implements Response.Listener<JSONObject> {

    @Override
    public final void onResponse(JSONObject response) {

        response.toString();
        Mirinex.doNothing();

        new StringBuilder("Response ").append(response);
        Mirinex.doNothing();

        //Store the exhibitors in the local database
        SponsorsExhibitorsFragment.storeExhibitors(response);

        SponsorsExhibitorsFragment.storeSponsors(response);

    }

}
