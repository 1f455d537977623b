package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class EventsErrorListener2 implements com.a.a.t {

	public EventsErrorListener2() {
	}

	@Override
	public void a(com.a.a.z error) {
		error.toString();
		Mirinex.log();
	}
}
