/*
 * Adds the Facebook picture URL to the sign-in user data and then runs SignInActivity.signUp with
 * it.
 */
package co.mirinex.linkryv2;

import org.json.JSONException;
import org.json.JSONObject;

final class PictureResponseListener implements com.android.volley.Response.Listener {
    private FacebookUserCallback userCallback;

    PictureResponseListener(FacebookUserCallback userCallback) {
        this.userCallback = userCallback;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        try {
            // The URL is read from data.url of the Graph reply; if either key is missing the put
            // is skipped and sign-up still follows.
            this.userCallback.sessionCallback.activity.userData.put("picture_url",
                    jsonObject.getJSONObject("data").getString("url"));
        } catch (JSONException e) {
        }
        // signUp runs even without picture_url; PictureErrorListener runs it after a failed request.
        this.userCallback.sessionCallback.activity.signUp(this.userCallback.sessionCallback.activity.userData);
    }
}
