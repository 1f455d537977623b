package co.mirinex.linkryv2;

/**
 * Only turns the error into a string. signUp is never reached, and the button stays at 50.
 */
final class PictureErrorListener implements com.android.volley.Response.ErrorListener {
    PictureErrorListener(FacebookUserCallback facebookUserCallback) {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        new StringBuilder("Get error: ").append(volleyError.toString());
        Mirinex.doNothing();
    }
}
