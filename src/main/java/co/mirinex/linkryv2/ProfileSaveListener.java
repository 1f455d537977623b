/*
 * Success callback for the profile PUT. It stores the "connected" flag and the server's JSON
 * response under "user", then schedules DelayedMainLaunch for one second later.
 */
package co.mirinex.linkryv2;

import android.os.Handler;

import org.json.JSONObject;

final class ProfileSaveListener implements com.android.volley.Response.Listener<JSONObject> {
    final FillProfileActivity activity;

    ProfileSaveListener(FillProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response)
    {

        Mirinex.saveString(this.activity.context, "connected", "true");
        Mirinex.saveString(this.activity.context, "user", response.toString());


        Handler handler = new Handler();
        DelayedMainLaunch launch = new DelayedMainLaunch(this);

        // The 1000 ms delay keeps the saving page on screen for a second before MainActivity
        // opens.
        handler.postDelayed(launch, 1000);


    }
}
