/*
 * Receives the outcome of the status update sent by ShowMoreFragment.postTweet and dismisses its
 * progress dialog on success or on error. The fragment argument is not stored.
 */
package co.mirinex.share;

import android.app.ProgressDialog;

import co.mirinex.linkryv2.Mirinex;

import lib.twitter.oauth.client.RequestListener;

final class TwitterPostListener implements RequestListener {
	
	private ProgressDialog progressDialog;
	
	TwitterPostListener(ShowMoreFragment showMoreFragment, ProgressDialog progressDialog){
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onSuccess() 
	{
		progressDialog.dismiss();
		Mirinex.doNothing();
	}

	@Override
	public final void onError(String error) 
	{
		Mirinex.doNothing();
		progressDialog.dismiss();
	}
}
