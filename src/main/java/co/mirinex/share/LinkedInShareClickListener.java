/*
 * Handles a tap on the LinkedIn icon by logging a share analytics event. It then sends plain text
 * straight to an installed LinkedIn app, or shows a toast when none is found.
 */
package co.mirinex.share;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkedInShareClickListener implements View.OnClickListener{

	private ShowMoreFragment fragment;
	
	LinkedInShareClickListener(ShowMoreFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v)
	{
		try
		{
			MainActivity.mixpanel.track("Share", new JSONObject().put("type", "LinkedIn"));
		}
		catch (JSONException e) 
		{}
		Mirinex.doNothing();
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, "I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app");

		boolean found = false;
		// Lists the activities that can handle the send intent and takes the first whose
		// lowercased package name begins with com.linkedin. Pinning that package skips the system
		// chooser.
		for (final ResolveInfo app : fragment.getActivity().getPackageManager().queryIntentActivities(intent, 0)) 
		{
			if (app.activityInfo.packageName.toLowerCase().startsWith("com.linkedin")) 
			{
				intent.setPackage(app.activityInfo.packageName);
				found = true;
				break;
			}
		}
		// found stays false when no package matches, including when the query returns an empty
		// list.
		if (found) 
		{
			fragment.startActivity(intent);
		}
		else
		{
			Toast.makeText(fragment.context, "LinkedIn app not insatlled.", Toast.LENGTH_SHORT).show();
		}
	}
}
