/*
 * Handles a tap on the Twitter icon by logging a share analytics event. It then tries to open the
 * Twitter app's compose screen through a twitter-scheme URI with the message prefilled.
 */
package co.mirinex.share;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class TwitterShareClickListener implements View.OnClickListener {
	
	private ShowMoreFragment fragment;
	
	TwitterShareClickListener(ShowMoreFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) 
	{
		try
		{
			MainActivity.mixpanel.track("Share", new JSONObject().put("type", "Twitter"));
		}
		catch (JSONException e) 
		{}
		Mirinex.doNothing();
		try 
		{
			Intent tweetIntent = new Intent(Intent.ACTION_VIEW);
			// Uri.encode escapes the spaces, colon, slashes and # so that the whole text stays
			// inside the message query parameter.
			tweetIntent.setData(Uri.parse("twitter://post?message="+Uri.encode("I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh")));
			fragment.startActivity(tweetIntent);
		} 
		catch (ActivityNotFoundException e)
		{
			// No Twitter app installed: fall back to posting through the API
			Mirinex.doNothing();
			// The connector does all its work in its constructor, so creating it starts
			// authorization or posting.
			new TwitterConnector(fragment);
		}
	}
}
