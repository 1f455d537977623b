/*
 * Hosts the share screen. onCreateView inflates the layout, sets the typefaces and gives each
 * label a listener that calls back into the fragment. The fragment also owns a Facebook
 * UiLifecycleHelper and forwards each lifecycle callback and activity result to it, so that
 * pending share dialogs can finish. It holds the context and Twitter authorizer that the Twitter
 * classes read. Facebook sharing uses the native share dialog when possible, and otherwise a login
 * session followed by a web feed dialog.
 */
package co.mirinex.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.FontLoader;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.List;

import lib.twitter.oauth.client.TwitterAuthorizer;
import lib.twitter.oauth.client.TwitterHttpClient;

import org.apache.http.message.BasicNameValuePair;

public final class ShowMoreFragment extends Fragment {
	
	/**
	 * Set to the hosting activity in onCreateView; listeners and the Twitter classes read it, so
	 * it stays null until the view has been created.
	 */
	Context context;
	
	
	private TextView googlePlusView, linkedInView, facebookView, twitterView,shareMirinexView,
	letsGrowView, discoverMoreView, goBackView;
	public static Fragment newInstance(){return new ShowMoreFragment();}
	/**
	 * Created in onCreateView, and the forwarding methods below dereference it, so they rely on
	 * onCreateView having run first.
	 */
	private UiLifecycleHelper uiHelper;	
	/**
	 * Assigned by TwitterConnector and read by postTweet and TwitterLoginListener for the access
	 * token and secret.
	 */
	TwitterAuthorizer twitter;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{

		View rootView = inflater.inflate(R.layout.fragment_show_more, container,
				false);
		
		Typeface typeRegular = FontLoader.getTypeface(getActivity(), "Exo-Light");
		Typeface typeIcon = FontLoader.getTypeface(getActivity(), "icons");
		
		context = getActivity();
		uiHelper = new UiLifecycleHelper(getActivity(), null);
        // The helper's onCreate receives the saved state so that pending dialog calls stored by
        // onSaveInstanceState can be restored.
        uiHelper.onCreate(savedInstanceState);

		twitterView = (TextView) rootView.findViewById(R.id.showMoreTwitter);
		googlePlusView = (TextView) rootView.findViewById(R.id.showMoreGooglePlus);
		linkedInView = (TextView) rootView.findViewById(R.id.showMoreLinkedIn);
		facebookView = (TextView) rootView.findViewById(R.id.showMoreFacebook);
		shareMirinexView = (TextView) rootView.findViewById(R.id.showMoreShareMirinex);
		letsGrowView = (TextView) rootView.findViewById(R.id.showMoreLetsGrow);
		discoverMoreView = (TextView) rootView.findViewById(R.id.showMoreDiscoverMore);
		goBackView = (TextView) rootView.findViewById(R.id.showMoreGoBack);
		
		twitterView.setTypeface(typeIcon);
		googlePlusView.setTypeface(typeIcon);
		linkedInView.setTypeface(typeIcon);
		facebookView.setTypeface(typeIcon);
		shareMirinexView.setTypeface(typeRegular);
		letsGrowView.setTypeface(typeRegular);
		discoverMoreView.setTypeface(typeRegular);
		goBackView.setTypeface(typeRegular);
		discoverMoreView.setOnClickListener(new ShowMoreClickListener(this));
		goBackView.setOnClickListener(new GoBackClickListener(this));	
		facebookView.setOnClickListener(new FacebookShareClickListener(this));
		googlePlusView.setOnClickListener(new GooglePlusShareClickListener(this));
		twitterView.setOnClickListener(new TwitterShareClickListener(this));
		linkedInView.setOnClickListener(new LinkedInShareClickListener(this));
		return rootView;
	}
	
	/**
	 * Called by FacebookShareClickListener. If the share dialog can be presented, the post is
	 * shown natively. Otherwise a session is opened, and FacebookSessionCallback shows a web feed
	 * dialog once the session reports opened.
	 */
	public final void shareOnFacebook() 
    {
		if (FacebookDialog.canPresentShareDialog(getActivity().getApplicationContext(), 
				FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) 
		{
		    // Publish the post using the Share Dialog
		    FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(getActivity())
		    .setFragment(this) // the result then comes back to onActivityResult below
		    .setLink("https://play.google.com/store/apps/details?id=com.example.netmesh")
		    .setPicture("http://i.imgur.com/LC6Vn9r.png")
		    .setName("Netmesh, The networking optimizer.")
		    .setApplicationName("Netmesh Networking")
		    .setDescription("I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh")
		    .setCaption("I'm using Netmesh to expand my professional network. I think you should try it too: http://netmesh.example/app #Netmesh")
		    .build();
		    // present() returns a pending call that the helper tracks, so onActivityResult can
		    // match the result to it and invoke FacebookDialogCallback.
		    uiHelper.trackPendingDialogCall(shareDialog.present());
		} 
		else 
		{				
			Session.StatusCallback statusCallback = new FacebookSessionCallback(this);
			Session session = Session.getActiveSession();
		    Mirinex.doNothing();

		    // A session that is neither opened nor closed, such as a newly created one, is opened
		    // for read on this fragment so that its login result returns through onActivityResult.
		    // An opened or closed session goes through openActiveSession with login UI allowed and
		    // the same callback.
		    if (!session.isOpened() && !session.isClosed()) {
		        Mirinex.doNothing();
		        session.openForRead(new Session.OpenRequest(this)
		                .setCallback(statusCallback));
		        Mirinex.doNothing();
		    } 
		    else 
		    {                                   
		        Session.openActiveSession(getActivity(), true, statusCallback);
		    }
		}
    }
	
	@Override
    public final void onResume() 
    {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public final void onPause() 
    {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public final void onDestroy() 
    {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // The session sees the result first, so a login started in shareOnFacebook can complete;
        // the helper then handles share-dialog results.
        Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
        // Any NullPointerException thrown while the helper processes the result is caught and
        // ignored.
        try 
        {
        	uiHelper.onActivityResult(requestCode, resultCode, data,
        			new FacebookDialogCallback(this));
		} 
        catch (NullPointerException e) 
        {
        	Mirinex.doNothing();
		}
    }
    
    /**
     * Shows a non-cancelable progress dialog, then posts the text as a status update with the
     * stored access token. TwitterPostListener dismisses the dialog on success or error. The
     * twitter field must be set and authorized first.
     */
    final void postTweet(String tweet) {
    	ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Sending...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		TwitterHttpClient http = new TwitterHttpClient(twitter.getAccessToken(), twitter.getAccessTokenSecret());
        // Set parameters
        final int numParams = 1;
        List params = new ArrayList(numParams);
        params.add(new BasicNameValuePair("status", tweet));
        // Ask for request
        http.request("POST", "https://api.twitter.com/1.1/statuses/update.json", params, new TwitterPostListener(this, progressDialog));
	}
}
