/*
 * Handles a tap on the Facebook icon by recording a share analytics event tagged Facebook. It then
 * delegates to ShowMoreFragment.shareOnFacebook, which chooses between the native share dialog and
 * the web dialog.
 */
package co.mirinex.share;

import android.view.View;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookShareClickListener implements View.OnClickListener {
	
	private ShowMoreFragment fragment;
	
	FacebookShareClickListener(ShowMoreFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) 
	{
		Mirinex.doNothing();
		try
		{
			MainActivity.mixpanel.track("Share", new JSONObject().put("type", "Facebook"));
		}
		catch (JSONException e) 
		{}
		fragment.shareOnFacebook();
	}
}
