/*
 * Sends the chosen satisfaction level to the server when Vote is tapped, and does nothing while
 * selectedLevel is still -1.
 */
package co.mirinex.fragments.updates;

import android.view.View;
import android.view.View.OnClickListener;

import co.mirinex.linkryv2.Mirinex;

import com.android.volley.Request.Method;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SatisfactionVoteClickListener implements OnClickListener {
	
	private SatisfactionFragment fragment;
		
	SatisfactionVoteClickListener(SatisfactionFragment fragment){
			
		this.fragment = fragment;
		
	}
	
	@Override
	public void onClick(View v) {
						
		if (fragment.selectedLevel != -1) {
		
			// The level is sent as a string inside a one-element array, so level 3 goes out as
			// answers ["3"].
			String answer = String.valueOf(fragment.selectedLevel);
			
			final String url = Mirinex.apiUrl + "answers";
			JSONObject jsonRequest = new JSONObject();
			
			try {
				// poll_ID comes from the fragment's ID argument, and timestamp is the current time
				// in ISO chronology.
				jsonRequest.put("poll_ID", fragment.arguments.get("ID").toString());
				jsonRequest.put("timestamp", new DateTime().toDateTimeISO());
				
				/*
				 *		Answers
				 */
				JSONArray answersArray = new JSONArray();
				answersArray.put(answer);
								
				jsonRequest.put("answers", answersArray);
				
			} catch (JSONException e) {
				
				new StringBuilder("Exception ").append(e.getMessage());
				Mirinex.doNothing();
				
			}
			
			
			SatisfactionRequest request = new SatisfactionRequest(
				fragment,
				Method.POST, 
				url, 
				jsonRequest,
				new SatisfactionSuccessListener(fragment), 
				new SatisfactionErrorListener(fragment)
			);
			
			// Queued under tag json_obj_req; SatisfactionSuccessListener or
			// SatisfactionErrorListener receives the outcome.
			Mirinex.getInstance().addToRequestQueue(request, "json_obj_req");
					
		}
		
	}
	
}
