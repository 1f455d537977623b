package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * AuthenticatedJsonRequest.java
 *
 * Extension of custom request for authentication headers for  returning a JSONObject
 *
 */
final class AuthenticatedJsonRequest extends JsonObjectRequest {

	/**
	 * This always sends a GET with no body. The method, jsonRequest and o arguments are not used.
	 */
	AuthenticatedJsonRequest(TokenRegisterClickListener o, int method,
			String url, JSONObject jsonRequest, Listener<JSONObject> listener,
			ErrorListener errorListener) {
		super(Request.Method.GET, url, null, listener, errorListener);
		
	}

	@Override
	public Map<String, String> getHeaders() 
	{
		// The headers are built on each call, so the token and ID values are read from Mirinex when
		// the request is sent, not when it is created.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		
		headers.put("token", Mirinex.eventsCode);
		headers.put("ID", Mirinex.userId);
		return headers;
	}
}
