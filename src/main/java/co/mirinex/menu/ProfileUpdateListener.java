/*
 * Success callback for the profile update request: it stores the connected flag as "true" and the
 * returned user JSON as text, then shows a confirmation toast.
 */
package co.mirinex.menu;

import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONObject;

final class ProfileUpdateListener implements com.android.volley.Response.Listener {
    private MyProfile profile;

    ProfileUpdateListener(MyProfile profile) {
        this.profile = profile;
    }

    @Override
    public final void onResponse(Object response) {
        // The response must be a JSONObject; any other type fails this cast.
        JSONObject json = (JSONObject) response;
        Mirinex.saveString(this.profile.context, "connected", "true");
        Mirinex.saveString(this.profile.context, "user", json.toString());
        Toast.makeText(this.profile.context, "Profile updated.", Toast.LENGTH_SHORT).show();
    }
}
