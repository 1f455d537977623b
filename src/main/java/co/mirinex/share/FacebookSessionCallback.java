/*
 * Watches the Facebook login session started by ShowMoreFragment.shareOnFacebook. Once the session
 * reports an opened state, it builds feed parameters and shows a web feed dialog, whose outcome
 * goes to FacebookFeedListener. Other states change nothing, so the dialog appears only after a
 * successful open.
 */
package co.mirinex.share;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

final class FacebookSessionCallback implements Session.StatusCallback {
	
	/**
	 * Package-visible so FacebookFeedListener can reach the fragment's activity. Its context field
	 * must already be set by onCreateView before call runs.
	 */
	final ShowMoreFragment fragment;
	
	FacebookSessionCallback(ShowMoreFragment showMoreFragment)
	{
		this.fragment = showMoreFragment;
	}
    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        if (state.isOpened())
        {
            Bundle postParams = new Bundle();
            postParams.putString("name", "Netmesh, the networking optimizer.");
            postParams.putString("description", "I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh");
            postParams.putString("link", "https://play.google.com/store/apps/details?id=com.example.netmesh");
            
            WebDialog.FeedDialogBuilder feedDialog = new WebDialog.FeedDialogBuilder(fragment.context, session, postParams).setOnCompleteListener(new FacebookFeedListener(this));
            feedDialog.build().show();
        } 
        else if (state.isClosed()) 
        {
        }
    }
}
