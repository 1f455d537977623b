package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

/**
 * Keeps no reference to the fragment; errors have no visible effect.
 */
final class SpeakerErrorListener implements com.a.a.t {
	SpeakerErrorListener(
			final SpeakersFragment speakersFragment) {
	}
	@Override
	public final void a(final com.a.a.z error) {
		error.toString();
		Mirinex.doNothing();
	}
}
