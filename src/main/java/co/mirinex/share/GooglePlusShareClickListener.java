/*
 * Handles a tap on the Google+ icon by logging a share analytics event. It then launches the
 * Google Play services share composer, prefilled with fixed text and a store link.
 */
package co.mirinex.share;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class GooglePlusShareClickListener implements View.OnClickListener{
	
	private ShowMoreFragment fragment;
	
	GooglePlusShareClickListener(ShowMoreFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) 
	{
		Mirinex.doNothing();
		try
		{
			MainActivity.mixpanel.track("Share", new JSONObject().put("type", "Google Plus"));
		}
		catch (JSONException e) 
		{}
		// The builder returns an intent for the Google+ share activity, with the content URL
		// attached separately from the plain text.
		Intent shareIntent = new com.google.android.gms.plus.PlusShare.Builder(fragment.context)
		.setType("text/plain")
		.setText("I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh")
		.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.netmesh"))
		.getIntent();

		// Started for result with request code 0, so the result arrives in
		// ShowMoreFragment.onActivityResult, which also passes it through the Facebook session and
		// helper.
		fragment.startActivityForResult(shareIntent, 0);
	}
}
