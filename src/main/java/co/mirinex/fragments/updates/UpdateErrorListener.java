package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

final class UpdateErrorListener implements com.android.volley.Response.ErrorListener {
    UpdateErrorListener(SatisfactionFragment fragment) {
    }

    /**
     * Takes no action; only UpdateSuccessListener marks the poll answered.
     */
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        String errorBody = error.toString();
        Mirinex.doNothing();
    }
}
