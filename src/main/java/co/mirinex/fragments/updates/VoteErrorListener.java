/*
 * Receives a failed vote request, builds the error text and calls Mirinex.doNothing. The poll
 * record and selections are left as they were.
 */
package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

final class VoteErrorListener implements com.android.volley.Response.ErrorListener {
    VoteErrorListener(PollFragment fragment) {
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        String errorBody = error.toString();
        Mirinex.doNothing();
    }
}
