/*
 * Ends the wait on a Twitter credentials request by closing the given progress dialog. The
 * ShowMoreFragment argument is not kept, and neither the result nor the error text is read.
 */
package co.mirinex.share;

import android.app.ProgressDialog;

import co.mirinex.linkryv2.Mirinex;

import lib.twitter.oauth.client.CredentialsListener;
import lib.twitter.oauth.client.CredentialsResult;

final class TwitterCredentialsListener implements CredentialsListener {

	private ProgressDialog progressDialog;
	
	TwitterCredentialsListener(ShowMoreFragment showMoreFragment, ProgressDialog progressDialog)
	{
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onSuccess(CredentialsResult result)
	{
		// Closes the non-cancellable "Getting credentials..." dialog on success and on error
		// alike.
		progressDialog.dismiss();
		Mirinex.doNothing();
	}

	@Override
	public final void onError(String error) 
	{
		progressDialog.dismiss();
		Mirinex.doNothing();
	}
}
