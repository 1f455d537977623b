package co.mirinex.linkryv2;

import android.view.View;
import android.widget.Toast;

final class GoogleSignInClickListener implements View.OnClickListener{
	private SignInActivity activity;

	GoogleSignInClickListener(SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Google sign-in starts only while the Facebook and Twitter buttons are both at progress
		// 0.
		if (activity.facebookButton.getProgress()==0 && activity.twitterButton.getProgress()==0) {
			Mirinex.doNothing();
			if (activity.isNetworkAvailable()) {
				// Progress is set to 50 just below, so a second tap while a sign-in is under way
				// does nothing.
				if (activity.googleButton.getProgress()==0) {
					activity.googleButton.setIndeterminateProgressMode(true); 
					activity.googleButton.setProgress(50);
					activity.connectGoogleClient();					
				}				
			} else {
				Toast.makeText(activity.context, "No internet connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
