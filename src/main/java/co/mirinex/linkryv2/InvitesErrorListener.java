package co.mirinex.linkryv2;

/**
 * Failures leave the progress dialog open and the activity in place.
 */
final class InvitesErrorListener implements com.android.volley.Response.ErrorListener {
    InvitesErrorListener(SendInvitesActivity sendInvitesActivity) {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        volleyError.toString();
        Mirinex.doNothing();
    }
}
