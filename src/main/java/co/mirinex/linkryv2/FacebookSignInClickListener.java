/*
 * Starts Facebook sign-in from its button on SignInActivity, guarding against parallel sign-ins
 * and a missing network.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.Toast;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class FacebookSignInClickListener implements View.OnClickListener {
    private SignInActivity activity;

    FacebookSignInClickListener(SignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while the Google or Twitter button shows any progress, so only one
        // sign-in runs at a time.
        if (activity.googleButton.getProgress() != CircularProgressButton.IDLE_STATE_PROGRESS || activity.twitterButton.getProgress() != CircularProgressButton.IDLE_STATE_PROGRESS) {
            return;
        }
        Mirinex.doNothing();
        // With no network the button stays idle and only a toast appears.
        if (activity.isNetworkAvailable()) {
            // A Facebook button already in progress ignores further taps. Only an idle one is
            // switched to the spinning indeterminate state before signInWithFacebook runs, and
            // FacebookSessionCallback and the sign-in listeners later test for that state.
            if (activity.facebookButton.getProgress() == CircularProgressButton.IDLE_STATE_PROGRESS) {
                activity.facebookButton.setIndeterminateProgressMode(true);
                activity.facebookButton.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
                activity.signInWithFacebook();
                return;
            }
            return;
        }
        Toast.makeText(activity.context, "No internet connection", Toast.LENGTH_SHORT).show();
    }
}
