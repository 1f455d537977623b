/*
 * Error callback for a question vote that takes no action on failure, so the fragment keeps its
 * selection and Vote button and the user can tap Vote again.
 */
package co.mirinex.fragments.updates;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class SubmitErrorListener implements Response.ErrorListener {
				
	SubmitErrorListener(QuestionFragment fragment) {
		
	} // end constructor
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
		error.toString();
		Mirinex.doNothing();
			
	} // end method
	
}
