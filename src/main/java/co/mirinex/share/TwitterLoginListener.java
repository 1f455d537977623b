/*
 * Continues the Twitter flow that TwitterConnector starts, once authorization succeeds. It uses
 * the access token and secret now held by the fragment's authorizer.
 */
package co.mirinex.share;

import android.app.ProgressDialog;

import lib.twitter.oauth.client.AuthorizeListener;
import lib.twitter.oauth.client.TwitterHttpClient;

final class TwitterLoginListener implements AuthorizeListener
{
	private ShowMoreFragment fragment;
	
	TwitterLoginListener(ShowMoreFragment showMoreFragment)
	{
		this.fragment = showMoreFragment;
	}

	// Once authorized, verifies the credentials and posts right away
	@Override
	public final void onAuthorized() 
	{
		// This dialog goes to TwitterCredentialsListener; postTweet shows its own, separate
		// progress dialog.
		ProgressDialog progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage("Getting credentials...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		TwitterHttpClient http = new TwitterHttpClient(fragment.twitter.getAccessToken(), fragment.twitter.getAccessTokenSecret());
		http.verifyCredentials(new TwitterCredentialsListener(fragment, progressDialog));
		// Posting does not wait for the verification callback, because both requests are started
		// from here one after the other.
		fragment.postTweet("I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh");
	}
};
