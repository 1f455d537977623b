/*
 * Starts Twitter sign-in on a click, but only when the Facebook and Google buttons are both idle
 * and a network is available. It then switches the Twitter button to indeterminate progress and
 * calls signInWithTwitter.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.Toast;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterSignInClickListener implements View.OnClickListener {
    private SignInActivity activity;

    TwitterSignInClickListener(SignInActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Another provider in any non-idle state, including its error state, blocks the click
        // silently.
        if((this.activity.facebookButton.getProgress() != CircularProgressButton.IDLE_STATE_PROGRESS) || (this.activity.googleButton.getProgress() != CircularProgressButton.IDLE_STATE_PROGRESS)) {
            return;
        }

        Mirinex.doNothing();
        if(this.activity.isNetworkAvailable()) {
            // Taps while the Twitter button is spinning or showing an error start nothing, so a
            // running attempt is not started twice.
            if(this.activity.twitterButton.getProgress() == CircularProgressButton.IDLE_STATE_PROGRESS) {
                this.activity.twitterButton.setIndeterminateProgressMode(true);
                this.activity.twitterButton.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
                this.activity.signInWithTwitter();
            }
        }
        else {
            Toast.makeText(this.activity.context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
