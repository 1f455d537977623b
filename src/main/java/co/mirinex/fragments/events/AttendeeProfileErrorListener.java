package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;

final class AttendeeProfileErrorListener implements com.a.a.t {
	AttendeeProfileErrorListener(AttendeesFragment fragment) {
	}

	/**
	 * Only the loader is reset. The tapped row stays as it was.
	 */
	@Override
	public void a(com.a.a.z error) {
		error.toString();
		Mirinex.log();
		Events.progressBar.setVisibility(View.INVISIBLE);
	}
}
