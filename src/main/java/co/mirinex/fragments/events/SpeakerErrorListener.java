/*
 * Handles a failed Volley speakers request by taking the error's string form and calling
 * Mirinex.doNothing; no state changes, and the constructor keeps no reference.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class SpeakerErrorListener implements com.android.volley.Response.ErrorListener {
	SpeakerErrorListener(
			final SpeakersFragment speakersFragment) {
	}
	@Override
	public final void onErrorResponse(final com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}
}
