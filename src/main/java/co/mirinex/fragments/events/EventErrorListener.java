package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 
 * EventErrorListener.java
 *
 * Error listener class for event token registration
 *
 */
final class EventErrorListener implements ErrorListener {
	/**
	 * Errors are only logged. The user sees nothing and no retry is made.
	 */
	EventErrorListener(TokenRegisterClickListener o){

	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
		error.toString();
		Mirinex.doNothing();
        
	}
	
}
