package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class EventJsonErrorListener implements com.a.a.t {
	/**
	 * The fragment argument is not kept. Failures are only logged.
	 */
	EventJsonErrorListener(EventFeedFragment eventFeedFragment) {
	}

	@Override
	public void a(com.a.a.z error) {
		error.toString();
		Mirinex.log();
	}
}
