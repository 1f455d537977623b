/*
 * Second step of Twitter sign-in. On a background thread it trades the static request token and
 * the stored verifier for an access token, fetches the user, and copies profile fields, the token
 * pair and the GCM id into the activity's userData before calling signUp. doInBackground returns
 * true unless a TwitterException occurs. onPostExecute treats false as a failure.
 */
package co.mirinex.linkryv2;

import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.TwitterException;
import twitter4j.User;

final class TwitterAccessTokenTask extends AsyncTask {
    private SignInActivity activity;

    private TwitterAccessTokenTask(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument is unused and only gives this constructor a different signature from the
     * private one.
     */
    TwitterAccessTokenTask(SignInActivity activity, byte ignored) {
        this(activity);
    }

    protected final Object doInBackground(Object[] params) {
        return this.fetchTwitterProfile();
    }

    protected final void onPostExecute(Object result) {
        Boolean success = ((Boolean)result);
        // True means signUp has already run in the background, so this branch does no further UI
        // work.
        if(success.booleanValue()) {
            new StringBuilder("Response from twitter ").append(success);
            Mirinex.doNothing();
        }
        else {
            // As a failed request token: the button reads -1 from 1 s to 2.5 s, then 0.
            Toast.makeText(this.activity.context, "Sorry !, " + "Network " + "Error" + " or " + "Invalid Credentials", Toast.LENGTH_SHORT).show();
            SignInErrorListener listener = new SignInErrorListener(this.activity, null);
            this.activity.handler.postDelayed(new TwitterProgressErrorRunnable(listener), 1000);
            this.activity.handler.postDelayed(new TwitterProgressResetRunnable(listener), 2500);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
    }

    private Boolean fetchTwitterProfile() {
        try {
            // oauthVerifier holds the oauth_verifier taken from the callback URL. requestToken must
            // be the static one stored by TwitterRequestTokenTask.
            this.activity.accessToken = SignInActivity.twitter.getOAuthAccessToken(SignInActivity.requestToken, this.activity.oauthVerifier);
            new StringBuilder().append(this.activity.accessToken.getToken()).append(" | ").append(this.activity.accessToken.getTokenSecret());
            Mirinex.doNothing();
            // showUser is a second network call. A TwitterException from either call skips all
            // later userData writes and signUp, and makes the task return false.
            User user = SignInActivity.twitter.showUser(this.activity.accessToken.getUserId());
            try {
                // Each put has its own catch, so a JSONException on one field is only logged and
                // the remaining fields are still written.
                this.activity.userData.put("TWTR_ID", String.valueOf(user.getId()));
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            // Location, description and image URL are copied only when non-null and non-empty, so
            // missing values leave those userData keys untouched.
            if((user.getLocation() != null) && (!user.getLocation().equals(""))) {
                try {
                    this.activity.userData.put("country", user.getLocation());
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            if((user.getDescription() != null) && (!user.getDescription().equals(""))) {
                try {
                    this.activity.userData.put("blurb", user.getDescription());
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            if((user.getOriginalProfileImageURL() != null) && (!user.getOriginalProfileImageURL().equals(""))) {
                try {
                    this.activity.userData.put("picture_url", user.getOriginalProfileImageURL());
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            // First name is the text before the first space of the display name
            if((user.getName() != null) && (!user.getName().equals(""))) {
                try {
                    // For "Alpha Beta Gamma", indexOf gives 5 and firstname is "Alpha". A name
                    // without a space gives -1, and substring(0, -1) throws an
                    // IndexOutOfBoundsException, which is caught, so firstname is not set.
                    this.activity.userData.put("firstname", user.getName().substring(0, user.getName().indexOf(' ')));
                }
                catch(IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            if((user.getName() != null) && (!user.getName().equals(""))) {
                try {
                    // Everything after the first space becomes lastname, so "Alpha Beta Gamma"
                    // gives "Beta Gamma". With no space, the start is -1 + 1 = 0 and lastname is
                    // the whole name.
                    this.activity.userData.put("lastname", user.getName().substring(user.getName().indexOf(' ') + 1));
                }
                catch(IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            // Token and secret are nested as their own object under twitter_token rather than
            // placed directly in userData.
            JSONObject twitterToken = new JSONObject();
            try {
                twitterToken.put("token", this.activity.accessToken.getToken());
                twitterToken.put("secret", this.activity.accessToken.getTokenSecret());
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            try {
                this.activity.userData.put("twitter_token", twitterToken);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            try {
                // gcmId holds whatever GcmRegistrationTask has written so far, which may be its
                // earlier value if that task has not finished.
                this.activity.userData.put("gcmID", this.activity.gcmId);
            }
            catch(JSONException e) {
                e.printStackTrace();
            }

            // signUp runs here on the background thread, before onPostExecute is called.
            this.activity.signUp(this.activity.userData);
        }
        catch(TwitterException e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }

        return Boolean.valueOf(true);
    }
}
