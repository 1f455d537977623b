package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class ProfileErrorListener implements com.android.volley.Response.ErrorListener {
    ProfileErrorListener(MyProfile profile) {
    }

    /**
     * Errors are neither shown nor stored; the profile screen gets no feedback.
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        error.toString();
        Mirinex.doNothing();
    }
}
