package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

final class EventsErrorListener2 implements com.android.volley.Response.ErrorListener {

	public EventsErrorListener2() {
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		error.toString();
		Mirinex.doNothing();
	}
}
