package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SpeakersRequest extends com.android.volley.toolbox.JsonObjectRequest
{

	SpeakersRequest(
			final SpeakersFragment speakersFragment,
			final int method, final String url, final JSONObject jsonRequest,
			final com.android.volley.Response.Listener listener, final com.android.volley.Response.ErrorListener errorListener)
	{
		super(
				Method.GET, url, null, listener, errorListener);
	}

	@Override
	public final Map getHeaders() {
		// A fresh map on every call, so the current values of Mirinex.eventsCode and
		// Mirinex.userId are sent as the "token" and "ID" headers.
		final HashMap headers = new HashMap();
		headers.put("Content-Type", "application/json");
		headers.put("token", Mirinex.eventsCode);
		headers.put("ID", Mirinex.userId);
		return headers;
	}
}
