/*
 * Receives failed satisfaction requests and ignores them, so the poll stays unanswered.
 */
package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

final class SatisfactionErrorListener implements com.android.volley.Response.ErrorListener {
    /**
     * The fragment argument is not kept, so errors cannot change its state.
     */
    SatisfactionErrorListener(SatisfactionFragment fragment) {
    }

    /**
     * Takes no action; only SatisfactionSuccessListener marks the poll answered.
     */
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        String errorBody = error.toString();
        Mirinex.doNothing();
    }
}
