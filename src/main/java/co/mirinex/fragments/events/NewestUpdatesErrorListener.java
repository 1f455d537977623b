/*
 * Error callback for the newest-updates request sent after an event is added. It builds a message
 * from the error and does not show anything to the user.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class NewestUpdatesErrorListener implements ErrorListener {

	NewestUpdatesErrorListener(AddEvent event) {
		
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		new StringBuilder("Volley Error : ").append(error.toString());
		Mirinex.doNothing();
	}
	
}
