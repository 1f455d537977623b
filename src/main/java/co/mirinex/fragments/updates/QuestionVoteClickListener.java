/*
 * Sends the question's chosen answers to the server when Vote is tapped, and does nothing while no
 * choice is selected.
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

final class QuestionVoteClickListener implements OnClickListener {
	
	private QuestionFragment fragment;
		
	QuestionVoteClickListener(QuestionFragment fragment){
			
		this.fragment = fragment;
		
	}
	
	@Override
	public void onClick(View v) {
						
		if (fragment.selectedAnswers.size() != 0) {
			
			final String url = Mirinex.apiUrl + "answers";
			JSONObject jsonRequest = new JSONObject();
			
			try {
				// The body has poll_ID from the ID argument, the current time as timestamp, and
				// answers as an array of choice titles in click order, for example ["Yes"] for a
				// single pick.
				jsonRequest.put("poll_ID", fragment.arguments.get("ID").toString());
				jsonRequest.put("timestamp", new DateTime().toDateTimeISO());
				
				/*
				 *		Answers
				 */
				fragment.answers = new JSONArray();
				
				for (int i = 0 ; i < fragment.selectedAnswers.size() ; i++) {
					
					fragment.answers.put(fragment.selectedAnswers.get(i));
					
				}
				
				jsonRequest.put("answers", fragment.answers);
				
			} catch (JSONException e) {
				
				new StringBuilder("Exception ").append(e.getMessage());
				Mirinex.doNothing();
				
			}
			
			
			AnswerRequest request = new AnswerRequest(
				fragment,
				Method.POST, 
				url, 
				jsonRequest,
				new SubmitResponseListener(fragment), 
				new SubmitErrorListener(fragment)
			);
			
			// The request is queued with tag json_obj_req on the shared Volley queue;
			// SubmitResponseListener or SubmitErrorListener handles the result.
			Mirinex.getInstance().addToRequestQueue(request, "json_obj_req");
					
		}
		
	}
	
}
