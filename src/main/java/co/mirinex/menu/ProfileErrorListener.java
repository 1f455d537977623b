package co.mirinex.menu;

import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;

final class ProfileErrorListener implements com.android.volley.Response.ErrorListener {
    private MyProfile profile;

    ProfileErrorListener(MyProfile profile) {
        this.profile = profile;
    }

    /**
     * Tells the user the profile was not saved, as the fill-profile screen does.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        error.toString();
        Mirinex.doNothing();
        Toast.makeText(this.profile.context, "An error occurred, pleas try again..", Toast.LENGTH_SHORT).show();
    }
}
