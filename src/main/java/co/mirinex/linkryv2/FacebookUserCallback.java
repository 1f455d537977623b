/*
 * Collects the Facebook user's profile into SignInActivity.userData once the me request completes,
 * then fetches the profile picture URL before sign-up. Fields come from the GraphUser, the session
 * token, the activity's gcmId and a JSON object cut out of the response's text. Each put sits in
 * its own try, so one failed field leaves the others in place. A null user ends the flow here with
 * nothing sent.
 */
package co.mirinex.linkryv2;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookUserCallback implements Request.GraphUserCallback {
    final FacebookSessionCallback sessionCallback;
    private Session session;

    FacebookUserCallback(FacebookSessionCallback sessionCallback, Session session) {
        this.sessionCallback = sessionCallback;
        this.session = session;
    }

    @Override
    public final void onCompleted(GraphUser graphUser, Response response) {
        if (graphUser != null) {
            session.getAccessToken();
            Mirinex.doNothing();
            try {
                this.sessionCallback.activity.userData.put("DOB", graphUser.getBirthday());
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("FB_ID", graphUser.getId());
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("firstname", graphUser.getFirstName());
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("lastname", graphUser.getLastName());
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("gcmID", this.sessionCallback.activity.gcmId);
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("fb_token", session.getAccessToken());
            } catch (JSONException e) {
            }
            String responseString = String.valueOf(response);
            // The profile JSON is cut from String.valueOf(response). It starts just after ",
            // state=" (8 characters, hence + 8) and ends before ", error", so "x, state={...},
            // error: y" yields "{...}". If parsing fails, the empty object stays and the gender,
            // email and location fields below are skipped.
            int beginIndex = responseString.indexOf(", state=") + 8;
            int endIndex = responseString.indexOf(", error");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(responseString.substring(beginIndex, endIndex));
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("gender", jsonObject.getString("gender"));
            } catch (JSONException e) {
            }
            try {
                this.sessionCallback.activity.userData.put("email", jsonObject.getString("email"));
            } catch (JSONException e) {
            }
            try {
                // City is the location name up to its first comma, so "Lyon, France" gives "Lyon";
                // a name without a comma throws StringIndexOutOfBoundsException and no city is
                // stored.
                this.sessionCallback.activity.userData.put("city", jsonObject.getJSONObject("location").getString("name").substring(0, jsonObject.getJSONObject("location").getString("name").indexOf(",")));
            } catch (JSONException e) {
            } catch (StringIndexOutOfBoundsException e) {
            }
            try {
                // Country starts two characters after the last comma, skipping the comma and its
                // space, so "Lyon, France" gives "France".
                this.sessionCallback.activity.userData.put("country", jsonObject.getJSONObject("location").getString("name").substring(jsonObject.getJSONObject("location").getString("name").lastIndexOf(",") + 2));
            } catch (JSONException e) {
            }
            // With redirect=false the Graph API answers with JSON holding the picture URL instead
            // of the image itself, and PictureResponseListener reads that URL from data.url.
            String url = "https://graph.facebook.com/" + graphUser.getId() + "/picture?type=large&redirect=false";
            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.GET, url, null, new PictureResponseListener(this),
                    new PictureErrorListener(this));

            // Sign-up continues from PictureResponseListener, or from PictureErrorListener without
            // a picture when the request fails.
            Mirinex.getInstance().addToRequestQueue(request);
        }
    }
}
