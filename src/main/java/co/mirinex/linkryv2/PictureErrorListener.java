package co.mirinex.linkryv2;

/**
 * Signs up without a picture_url, as PictureResponseListener does when the reply has none.
 */
final class PictureErrorListener implements com.android.volley.Response.ErrorListener {
    private FacebookUserCallback userCallback;

    PictureErrorListener(FacebookUserCallback facebookUserCallback) {
        this.userCallback = facebookUserCallback;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        new StringBuilder("Get error: ").append(volleyError.toString());
        Mirinex.doNothing();
        this.userCallback.sessionCallback.activity.signUp(this.userCallback.sessionCallback.activity.userData);
    }
}
