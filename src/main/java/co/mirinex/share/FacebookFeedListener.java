/*
 * Reports the result of the web feed dialog that FacebookSessionCallback opens when no native
 * share dialog is available. Success needs both no error and a post id in the returned values. A
 * missing id or a cancellation exception both show as cancelled, and any other exception as an
 * error.
 */
package co.mirinex.share;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

final class FacebookFeedListener implements  WebDialog.OnCompleteListener{

	/**
	 * Used only to reach its fragment, whose activity gives the application context for each of
	 * the toasts.
	 */
	private FacebookSessionCallback sessionCallback;
	
	FacebookFeedListener(FacebookSessionCallback facebookSessionCallback)
	{
		this.sessionCallback = facebookSessionCallback;
	}
	
	@Override
	public final void onComplete(Bundle values,FacebookException error) {
	    if (error == null) {
	        final String postId = values.getString("post_id");
	        if (postId != null) {
	            Toast.makeText(sessionCallback.fragment.getActivity().getApplicationContext(), "Posted successfully !", Toast.LENGTH_SHORT).show();
	        } else {
	        	Toast.makeText(sessionCallback.fragment.getActivity().getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
	        }
	    } else if (error instanceof FacebookOperationCanceledException) {
	        Toast.makeText(sessionCallback.fragment.getActivity().getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
	    } else {
	        Toast.makeText(sessionCallback.fragment.getActivity().getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
	    }
	}
};
