/*
 * Drops a failed profile request sent from PopupItemClickListener: the error becomes a string that
 * is discarded, so nothing is shown.
 */
package co.mirinex.linkryv2;

/**
 * Ignores errors while loading a profile.
 */
final class ChatProfileErrorListener implements com.android.volley.Response.ErrorListener {

    ChatProfileErrorListener(ChatActivity chatActivity) {

    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {

        error.toString();

        Mirinex.doNothing();

    }

}
