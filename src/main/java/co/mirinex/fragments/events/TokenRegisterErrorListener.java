/*
 * Error callback for the event token registration request. It reads the error's text, shows
 * nothing to the user and does not keep the click listener passed in.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 
 * TokenRegisterErrorListener.java
 *
 * Error listener class for event token registration
 *
 */
final class TokenRegisterErrorListener implements ErrorListener {
	TokenRegisterErrorListener(TokenRegisterClickListener o){

	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
		error.toString();
		Mirinex.doNothing();
        
	}
	
}
