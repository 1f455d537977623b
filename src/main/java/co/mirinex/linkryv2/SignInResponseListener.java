/*
 * Handles the server's reply to a sign-in or sign-up. It marks a token as held and stores the user
 * id from data.id. It then shows the completion state at 1 s on whichever buttons are spinning and
 * opens the profile form at 3 s with the user JSON.
 */
package co.mirinex.linkryv2;

import co.mirinex.circleprogressbutton.CircularProgressButton;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInResponseListener implements com.android.volley.Response.Listener {
    final SignInActivity activity;

    SignInResponseListener(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final void onResponse(Object response) {

        JSONObject jsonObject = (JSONObject) response;
        jsonObject.toString();
        Mirinex.doNothing();
        // hasToken is saved before the reply is checked, so it is set even when data turns out to
        // be missing.
        Mirinex.saveString(this.activity.context, "hasToken", "true");
        JSONObject user = null;
        try {
            user = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            // A reply without data fails as an unanswered sign-up does.
            new SignInErrorListener(this.activity, null).onErrorResponse(new com.android.volley.VolleyError(e));
            return;
        }
        try {
            // A missing id is skipped and the flow still goes on to the profile form.
            Mirinex.saveString(this.activity.context, "userID", user.getString("id"));
        } catch (JSONException e) {
            e.getMessage();
            Mirinex.doNothing();
        }

        // Only buttons still in indeterminate progress get a completion runnable, posted for 1 s
        // later.
        if (this.activity.facebookButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            this.activity.handler.postDelayed(new FacebookProgressCompleteRunnable(this), 1000);
        }
        if (this.activity.googleButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            this.activity.handler.postDelayed(new GoogleProgressCompleteRunnable(this), 1000);
        }
        if (this.activity.twitterButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            this.activity.handler.postDelayed(new TwitterProgressCompleteRunnable(this), 1000);
        }
        // Taken as a string now. StartFillProfileRunnable passes this text on unchanged.
        final String userJson = user.toString();
        Mirinex.doNothing();
        // connected is saved right away, before the form opens.
        Mirinex.saveString(this.activity.context, "connected", "true");
        // The profile form opens at 3 s, after the 1 s completion state has shown.
        this.activity.handler.postDelayed(new StartFillProfileRunnable(this, userJson), 3000);
    }
}
