package co.mirinex.linkryv2;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SenderTokenRequest extends com.android.volley.toolbox.JsonObjectRequest {

	SenderTokenRequest(MainActivity activity, int method, String url,
			JSONObject object, com.android.volley.Response.Listener listener,
			com.android.volley.Response.ErrorListener errorListener) {
		// The method and object arguments are not passed on: super always gets GET and a null body.
		super(Request.Method.GET,url,null,listener,errorListener);
	}

	// Request headers carrying the session token and the user ID
	@Override 
	public final Map<String, String> getHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		// Mirinex.eventsCode and Mirinex.userId are read on each call, not when the request is
		// built.
		headers.put("token",Mirinex.eventsCode);
		headers.put("ID",Mirinex.userId);
		    return headers;
	}
}
