package co.mirinex.fragments.updates;

import co.mirinex.fragments.events.EventFeedFragment;

import com.android.volley.Response;

/**
 * On a successful vote, marks the poll answered locally, refreshes the feed and closes the host
 * activity.
 */
final class SubmitResponseListener implements Response.Listener {
	
	private QuestionFragment fragment;
		
	SubmitResponseListener(QuestionFragment fragment) {
		
		this.fragment = fragment;
		
	}
	
	@Override
	public void onResponse(Object response) {
		
		fragment.poll.answered = "true";
		// This JSON text is what QuestionFragment later searches to mark chosen rows.
		fragment.poll.answers = fragment.answers.toString();
		
		fragment.pollDatabase.updateEventUpdate(fragment.poll);
		
		EventFeedFragment.refreshFeed();
		EventFeedFragment.fetchUpdates();
		
		/*
		 * 		If question activity, finish.
		 * 		Throws null pointer exception if activity
		 * 		== null
		 */
		try{
				
			// getActivity() is null once the fragment is detached; the catch covers that case.
			fragment.getActivity().finish();
			
		} catch (NullPointerException ex) {
				/* Activity is null do nothing */
		}
		
	} // end method
	
}
