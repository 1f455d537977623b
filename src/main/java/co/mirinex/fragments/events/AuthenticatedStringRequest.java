package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 
 * AuthenticatedStringRequest.java
 *
 * Extension of custom request for authentication headers for  returning a JSONArray
 *
 */
final class AuthenticatedStringRequest extends JsonArrayRequest {

	/**
	 * The response is parsed as a JSON array and requested with GET and no body. The AddEvent
	 * argument is not used.
	 */
	AuthenticatedStringRequest(AddEvent e, String url, Listener<JSONArray> listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
		
	}

	@Override
	public Map<String, String> getHeaders() 
	{
		// These are the same headers as in AuthenticatedJsonRequest. They are read from Mirinex
		// when the request is sent.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		
		headers.put("token", Mirinex.lastError);
		headers.put("ID", Mirinex.lastMessage);
		return headers;
	}
}
