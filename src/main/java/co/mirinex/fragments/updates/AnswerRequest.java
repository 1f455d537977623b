/*
 * Volley JSON request that sends the given JSON body as a POST and adds a JSON content type plus
 * token and ID headers taken from static Mirinex fields.
 */
package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AnswerRequest extends JsonObjectRequest {
						
	AnswerRequest(
			
		QuestionFragment fragment,
				
		int method, 
		String URL, 
		JSONObject json, 
		Listener successListener,
		ErrorListener errorListener
		
	) {
		
		// Passes the body and both listeners to Volley, which calls one of them on the main thread
		// when the call finishes.
		super(Method.POST, URL, json, successListener, errorListener);
				
	} // end constructor
		
	@Override
	public Map getHeaders() {
		
	HashMap headers = new HashMap();
	
	headers.put("Content-Type", "application/json");
	// The values are read from Mirinex fields each time headers are built.
	headers.put("token", Mirinex.eventsCode);
	headers.put("ID", Mirinex.userId);
	
	return headers;
	
	}

	
	
}
