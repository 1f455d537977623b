/*
 * Volley error listener that reads the error's text and otherwise takes no action on failure.
 */
package co.mirinex.linkryv2;

final class ErrorLogListener implements com.android.volley.Response.ErrorListener {
    ErrorLogListener() {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        volleyError.toString();
        Mirinex.doNothing();
    }
}
