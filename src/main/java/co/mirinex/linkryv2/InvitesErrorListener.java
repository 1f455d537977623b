package co.mirinex.linkryv2;

import android.widget.Toast;

/**
 * Failures close the progress dialog and show a toast; the activity stays in place.
 */
final class InvitesErrorListener implements com.android.volley.Response.ErrorListener {
    private SendInvitesActivity activity;

    InvitesErrorListener(SendInvitesActivity sendInvitesActivity) {
        this.activity = sendInvitesActivity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        volleyError.toString();
        Mirinex.doNothing();
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity.context, "Failed to connect to server.", Toast.LENGTH_SHORT).show();
    }
}
