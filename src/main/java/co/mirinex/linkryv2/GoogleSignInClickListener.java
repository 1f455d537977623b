/*
 * Starts Google sign-in from the sign-in screen. A tap counts only while the Facebook and Twitter
 * buttons are both idle, so just one provider is in progress at a time.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.Toast;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class GoogleSignInClickListener implements View.OnClickListener{
	private SignInActivity activity;

	GoogleSignInClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.facebookButton.getProgress()==CircularProgressButton.IDLE_STATE_PROGRESS && activity.twitterButton.getProgress()==CircularProgressButton.IDLE_STATE_PROGRESS) {
			Mirinex.doNothing();
			if (activity.isNetworkAvailable()) {
				// This inner idle check ignores repeat taps while Google sign-in is already
				// spinning. The button is switched to indeterminate mode before
				// connectGoogleClient() runs.
				if (activity.googleButton.getProgress()==CircularProgressButton.IDLE_STATE_PROGRESS) {
					activity.googleButton.setIndeterminateProgressMode(true); 
					activity.googleButton.setProgress(CircularProgressButton.INDETERMINATE_STATE_PROGRESS);
					activity.connectGoogleClient();					
				}				
			} else {
				Toast.makeText(activity.context, "No internet connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
