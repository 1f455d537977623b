/*
 * Handles a failed attendee list request by hiding the progress bar AttendeesFragment showed. The
 * list keeps the attendees already loaded from local storage.
 */
package co.mirinex.fragments.events;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;

final class AttendeesErrorListener implements com.android.volley.Response.ErrorListener {
	AttendeesErrorListener(AttendeesFragment fragment) {
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();

		// Turn off the loader
		Events.progressBar.setVisibility(View.INVISIBLE);
	}
}
