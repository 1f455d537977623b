/*
 * Creates the fragment's Twitter authorizer from the consumer key and secret resources. If not yet
 * authorized, it starts authorization and TwitterLoginListener posts afterwards; if already
 * authorized, it posts the fixed tweet at once. All of this runs in the constructor.
 */
package co.mirinex.share;

import co.mirinex.R;

import lib.twitter.oauth.client.TwitterAuthorizer;

public final class TwitterConnector
{
	public TwitterConnector(ShowMoreFragment fragment) {
		fragment.twitter = new TwitterAuthorizer(fragment.context, fragment.getResources().getString(R.string.ttr_consumer_key) , fragment.getResources().getString(R.string.ttr_secret_key), "http://netmesh.example");
		if(!fragment.twitter.isAuthorized())
		{
			fragment.twitter.authorize(new TwitterLoginListener(fragment));
		}
		else
		{
			fragment.postTweet("I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh");
		}
	}
}
