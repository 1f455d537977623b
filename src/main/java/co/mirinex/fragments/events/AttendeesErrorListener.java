package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;

final class AttendeesErrorListener implements com.a.a.t {
	/**
	 * The fragment argument is not kept.
	 */
	AttendeesErrorListener(AttendeesFragment fragment) {
	}

	@Override
	public void a(com.a.a.z error) {
		error.toString();
		Mirinex.log();

		// Turn off the loader
		Events.progressBar.setVisibility(View.INVISIBLE);
	}
}
