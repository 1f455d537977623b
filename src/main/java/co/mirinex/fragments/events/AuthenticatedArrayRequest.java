package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * AuthenticatedArrayRequest.java
 *
 * Extension of custom request for authentication headers for  returning a JSONArray
 *
 */
final class AuthenticatedArrayRequest extends JsonArrayRequest {

	/**
	 * The response is parsed as a JSON array and requested with GET and no body. The AddEvent
	 * argument is not used.
	 */
	AuthenticatedArrayRequest(AddEvent e, String url, Listener<JSONArray> listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
		
	}

	@Override
	public Map<String, String> getHeaders() 
	{
		// These are the same headers as in AuthenticatedJsonRequest. They are read from Mirinex
		// when the request is sent.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		
		headers.put("token", Mirinex.eventsCode);
		headers.put("ID", Mirinex.userId);
		return headers;
	}

	/**
	 * The server answers updates/newest with {"Updates":[...]}, the form the feed and the push
	 * service read; the array handed to the listener is taken from it.
	 */
	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		try {
			JSONObject reply = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers)));
			return Response.success(reply.getJSONArray("Updates"), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			return Response.error(new ParseError(e));
		}
	}
}
