/*
 * Receives the Volley JSON response for the speakers request and hands it to the fragment's
 * storeSpeakers. A NullPointerException thrown there is swallowed, so the callback returns
 * normally.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import org.json.JSONObject;

final class SpeakerResponseListener implements com.android.volley.Response.Listener {
	private SpeakersFragment fragment;

	SpeakerResponseListener(final SpeakersFragment speakersFragment) {
		this.fragment = speakersFragment;
	}

	@Override
	public final void onResponse(final Object r) {
		// The cast relies on the request delivering a JSONObject, as a JsonObjectRequest does.
		JSONObject response = (JSONObject) r;
		response.toString();
		Mirinex.doNothing();
		new StringBuilder("Response ").append(response);
		Mirinex.doNothing();

		try {
			this.fragment.storeSpeakers(response);
		} catch (final NullPointerException e) {
			// ignored
		}
	}
}
