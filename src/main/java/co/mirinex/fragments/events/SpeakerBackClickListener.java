package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.R;

/**
 * 
 * A {@link View.OnClickListener} implementation that closes a {@link SpeakerSingle}
 * {@link android.app.Activity} with a slide transition.
 *
 * @see SpeakerSingle
 */
final class SpeakerBackClickListener implements View.OnClickListener{
	
	
	private SpeakerSingle activity;
	
	SpeakerBackClickListener(SpeakerSingle activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Calling overridePendingTransition right after finish replaces the default close
		// animation with the slide.
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
	}

}
