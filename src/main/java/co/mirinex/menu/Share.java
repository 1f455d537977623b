/*
 * Hosts the share screen and its sharing paths, with the Facebook, Twitter, LinkedIn, invite and
 * other buttons wired to their own listener classes. Facebook first tries the native share dialog,
 * tracked by a UiLifecycleHelper that gets every activity lifecycle call. If that dialog is
 * unavailable, it opens a session whose FacebookSessionCallback shows a feed dialog. Twitter
 * posting goes through postTweet with twitterSession, which TwitterInitializer assigns before
 * calling it.
 */
package co.mirinex.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.helpers.ActivityHelper;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.tools.FontLoader;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import social.twitter.oauth.client.TwitterClient;
import social.twitter.oauth.client.TwitterSession;

public class Share extends Activity {

  /**
   * Set to this activity in onCreate. The listener and callback classes read it for toasts,
   * dialogs and the Twitter session.
   */
  Context context;
  private TextView backButton, titleView, helpUsText;
  private TextView facebookButton, googlePlusButton, twitterButton, linkedInButton;
  private Typeface exoLightFont, fontAwesomeFont, iconsFont;
  /**
   * Needs onCreate before any other call and is fed each lifecycle event below, so a pending
   * share-dialog call can be matched in onActivityResult.
   */
  private UiLifecycleHelper uiHelper;
  /**
   * Package-private so TwitterInitializer can assign it. It is null until then, and postTweet
   * reads its token pair.
   */
  TwitterSession twitterSession;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_share);
      ActivityHelper.setup(this);
      //init
      context = this;
      //Call Facebook Lifecycle helper
      uiHelper = new UiLifecycleHelper(this, null);
      // The helper's status callback is null, so session changes reach only the callbacks passed
      // to the open calls in shareViaFacebook.
      uiHelper.onCreate(savedInstanceState);
      //References
      backButton = (TextView) this.findViewById(R.id.shareBackButton);
      backButton.setOnClickListener(new ShareBackClickListener(this));
      titleView = (TextView) this.findViewById(R.id.shareTitle);
      titleView.setOnClickListener(new ShareTitleClickListener(this));
      helpUsText = (TextView) this.findViewById(R.id.shareHelpUs);
      facebookButton = (TextView) this.findViewById(R.id.shareFacebook);
      linkedInButton = (TextView) this.findViewById(R.id.shareLinkedIn);
      twitterButton = (TextView) this.findViewById(R.id.shareTwitter);
      googlePlusButton = (TextView) this.findViewById(R.id.shareGooglePlus);
      //Fonts
      exoLightFont = FontLoader.getTypeface(context, "Exo-Light");
      fontAwesomeFont = FontLoader.getTypeface(this, "fontawesome-webfont");
      iconsFont = FontLoader.getTypeface(this, "icons");
      //Set the fonts
      backButton.setTypeface(fontAwesomeFont);
      titleView.setTypeface(exoLightFont);
      helpUsText.setTypeface(exoLightFont);

      facebookButton.setTypeface(iconsFont);
      linkedInButton.setTypeface(iconsFont);
      twitterButton.setTypeface(iconsFont);
      googlePlusButton.setTypeface(iconsFont);
      //Event listeners for social network buttons
      facebookButton.setOnClickListener(new ShareFacebookListener(this));
      googlePlusButton.setOnClickListener(new SharePlusListener(this));
      twitterButton.setOnClickListener(new ShareTwitterListener(this));
      linkedInButton.setOnClickListener(new ShareLinkedInClickListener(this));
      findViewById(R.id.shareEmail).setOnClickListener(new ShareInvitesClickListener(this));
  }

  /**
   * Chooses between the native share dialog and a feed dialog reached by opening a session. Either
   * way, the result arrives later: through onActivityResult and ShareDialogCallback, or through
   * FacebookSessionCallback.
   */
  public final void shareViaFacebook() {

    if (FacebookDialog.canPresentShareDialog(getApplicationContext(), FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
        // Publish the post using the Share Dialog
        FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(this)
                .setLink("https://play.google.com/store/apps/details?id=com.example.nodemeet")
                .setPicture("http://i.imgur.com/LC6Vn9r.png")
                .setName("Nodemeet, The networking optimizer.")
                .setApplicationName("Nodemeet Networking")
                .setDescription("I'm using Nodemeet to expand my professional network. I think you should try it too: http://nodemeet.example/app #Nodemeet")
                .setCaption("I'm using Nodemeet to expand my professional network. I think you should try it too: http://nodemeet.example/app #Nodemeet")
                .build();

        // Tracking the pending call lets uiHelper match the result that comes back in
        // onActivityResult.
        uiHelper.trackPendingDialogCall(shareDialog.present());

    } else {
        // Fallback. For example, publish the post using the Feed Dialog
        FacebookSessionCallback callback = new FacebookSessionCallback(this);
        // Expects an active session to exist, since its state is read right away.
        Session session = Session.getActiveSession();
        new StringBuilder("Session state at initialization : \t\t"+session.getState()); Mirinex.doNothing();

        // A session that is neither opened nor closed is opened for read in place with the
        // callback. Any other state, such as a closed one, goes through openActiveSession with
        // login UI allowed.
        if (!session.isOpened() && !session.isClosed()) {
            Mirinex.doNothing();
            session.openForRead(new Session.OpenRequest(this).setCallback(callback));
            new StringBuilder("Session state:\t\t"+session.getState()); Mirinex.doNothing();

        } else {
            Session.openActiveSession(this, true, callback);
        }
    }
  }

  /**
   * onResume, onSaveInstanceState, onPause and onDestroy each call super and then pass the same
   * event to uiHelper.
   */
  @Override
  protected void onResume() {
    super.onResume();
    uiHelper.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      uiHelper.onSaveInstanceState(outState);
  }

  @Override
  public void onPause() {
      super.onPause();
      uiHelper.onPause();
  }

  @Override
  public void onDestroy() {
      super.onDestroy();
      uiHelper.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The active session sees the result first. uiHelper then routes a share-dialog result to
      // ShareDialogCallback, and a NullPointerException from that step is swallowed.
      Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
          try {
              uiHelper.onActivityResult(requestCode, resultCode, data, new ShareDialogCallback(this));
          } catch(NullPointerException e) {
              Mirinex.doNothing();
          }
  }

  /**
   * Sends msg as a status update with a single "status" parameter. A non-cancelable progress
   * dialog stays up and is handed to TwitterPostCallback. twitterSession must already hold an
   * access token.
   */
  final void postTweet(String msg) {
          // This dialog is not dismissed here; it is passed on, with this activity, to
          // TwitterPostCallback.
          ProgressDialog pd = new ProgressDialog(context);
          pd.setMessage("Sending...");
          pd.setCancelable(false);
          pd.show();
          // Builds a fresh client from the session's stored token and secret on every call.
          TwitterClient twitter = new TwitterClient(twitterSession.getAccessToken(), twitterSession.getAccessTokenSecret());
          List<NameValuePair> params = new ArrayList<NameValuePair>(1);
          params.add(new BasicNameValuePair("status", msg));
          twitter.request("POST", "https://api.twitter.com/1.1/statuses/update.json",
                  params, new TwitterPostCallback(this, pd));
  }

  @Override
  public void onBackPressed() {
   super.onBackPressed();
   // Applied after super.onBackPressed, so the slide animations replace the default closing
   // transition.
   overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
  }
}
