/*
 * Handles a failed attendee profile request by hiding the progress bar that AttendeeClickListener
 * showed, so the screen does not stay in a loading state.
 */
package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;

final class AttendeeProfileErrorListener implements com.android.volley.Response.ErrorListener {
	AttendeeProfileErrorListener(AttendeesFragment fragment) {
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
		Events.progressBar.setVisibility(View.INVISIBLE);
	}
}
