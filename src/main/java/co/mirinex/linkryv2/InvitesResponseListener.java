/*
 * On a successful invites request, closes the progress dialog and then finishes
 * SendInvitesActivity, whatever the reply holds.
 */
package co.mirinex.linkryv2;

final class InvitesResponseListener implements com.android.volley.Response.Listener {
    private SendInvitesActivity activity;

    InvitesResponseListener(SendInvitesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        Mirinex.doNothing();
        this.activity.progressDialog.dismiss();
        this.activity.finish();
    }
}
