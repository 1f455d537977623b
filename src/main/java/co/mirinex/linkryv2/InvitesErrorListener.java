package co.mirinex.linkryv2;

/**
 * Failures leave the progress dialog open and the activity in place.
 */
final class InvitesErrorListener implements com.a.a.t {
    InvitesErrorListener(SendInvitesActivity sendInvitesActivity) {
    }

    @Override
    public final void a(com.a.a.z volleyError) {
        volleyError.toString();
        Mirinex.doNothing();
    }
}
