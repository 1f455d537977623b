/*
 * Runs when the user confirms the open-link dialog. It reads the link at the parent's index, opens
 * it with a view intent started from the speaker activity and logs an analytics event. The dialog
 * is dismissed whether or not the link could be read.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import co.mirinex.linkryv2.MainActivity;

import org.json.JSONException;

final class LinkConfirmListener implements OnSweetClickListener{
	private SpeakerLinkClickListener parent;
	LinkConfirmListener(SpeakerLinkClickListener p){
		parent = p;
	}
	
	@Override
	public void onClick(final SweetAlertDialog sDialog) {
	    try {
	        String href = parent.links.getString(parent.linkIndex);
	        if (!href.startsWith("http://") && !href.startsWith("https://")) {
	            href = "http://" + href;
	        }
	        Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
	        parent.activity.startActivity(linkIntent);
	        
	        MainActivity.mixpanel.track("Events- Opened speaker's link", null);
	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
	    sDialog.dismissWithAnimation();
	}
	
}
