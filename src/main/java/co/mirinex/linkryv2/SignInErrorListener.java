/*
 * Reports a failed sign-in request with a toast and winds down every sign-in button still
 * spinning. For each such button it posts an error-state runnable at 1 s and a reset-to-idle
 * runnable at 2.5 s on the activity's handler, so the error shows for 1.5 s.
 */
package co.mirinex.linkryv2;

import android.widget.Toast;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class SignInErrorListener implements com.android.volley.Response.ErrorListener {
    /**
     * The posted runnables read this to reach the buttons.
     */
    final SignInActivity activity;
    /**
     * Stored at construction; SignInResponseListener passes null when it reuses this listener.
     */
    private String url;

    SignInErrorListener(SignInActivity signInActivity, String url) {
        this.activity = signInActivity;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        Mirinex.doNothing();
        Toast.makeText(this.activity.context, "Failed to connect to server.", Toast.LENGTH_SHORT).show();
        // Each button is checked on its own, so every button in indeterminate progress is wound
        // down, not just the first.
        if (this.activity.facebookButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            volleyError.toString();
            Mirinex.doNothing();
            this.activity.handler.postDelayed(new FacebookProgressErrorRunnable(this), 1000);
            this.activity.handler.postDelayed(new FacebookProgressResetRunnable(this), 2500);
        }
        if (this.activity.googleButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            volleyError.toString();
            Mirinex.doNothing();
            this.activity.handler.postDelayed(new GoogleProgressErrorRunnable(this), 1000);
            this.activity.handler.postDelayed(new GoogleProgressResetRunnable(this), 2500);
        }
        if (this.activity.twitterButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            volleyError.toString();
            Mirinex.doNothing();
            this.activity.handler.postDelayed(new TwitterProgressErrorRunnable(this), 1000);
            this.activity.handler.postDelayed(new TwitterProgressResetRunnable(this), 2500);
        }
    }
}
