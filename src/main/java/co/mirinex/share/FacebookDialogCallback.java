/*
 * Receives the outcome of the native Facebook share dialog. ShowMoreFragment.onActivityResult
 * gives a new instance to its lifecycle helper, which calls back here. Completion shows a short
 * toast built on the fragment's application context, while an error shows nothing to the user.
 */
package co.mirinex.share;

import android.os.Bundle;
import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;

import com.facebook.widget.FacebookDialog;

final class FacebookDialogCallback implements FacebookDialog.Callback {

	/**
	 * Supplies the context for toasts, so the fragment must still be attached to its activity when
	 * the callback fires.
	 */
	private ShowMoreFragment fragment;
	FacebookDialogCallback(ShowMoreFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
	{
		String.format("Error: %s", error.toString());
		Mirinex.doNothing();
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) 
	{		
		Mirinex.doNothing();
		String completionGesture = data.getString("com.facebook.platform.extra.COMPLETION_GESTURE");
		// Only the gesture "post" counts as posted. Any other gesture, or none, is shown as cancelled.
		if ("post".equals(completionGesture)) 
		{
			Toast.makeText(fragment.getActivity().getApplicationContext(), "Posted successfully !", Toast.LENGTH_SHORT).show();
		} 
		else
		{
			Toast.makeText(fragment.getActivity().getApplicationContext(), "Publish cancelled !", Toast.LENGTH_SHORT).show();
		}
	}

}
