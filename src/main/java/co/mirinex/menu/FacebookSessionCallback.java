/*
 * Receives Facebook session state changes for the feed-dialog fallback in Share.shareViaFacebook.
 * Once a session reports opened, it builds a feed dialog with a fixed name, description and link
 * and shows it over Share's context. A closed state does nothing.
 */
package co.mirinex.menu;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

final class FacebookSessionCallback implements Session.StatusCallback {


  final Share share;


  FacebookSessionCallback(Share share) {
    this.share = share;

  }

  @Override
  public final void call(Session session, SessionState state, Exception exception) {
    if (state.isOpened()) {
      //get the WebDialog
           Bundle params = new Bundle();
           params.putString("name", "Nodemeet, the networking optimizer.");
           params.putString("description", "I'm using Nodemeet to expand my professional network. I think you should try it too: http://nodemeet.example/app #Nodemeet");
           params.putString("link", "https://play.google.com/store/apps/details?id=com.example.nodemeet");
           // This callback is handed to the listener so that the outcome toasts can reach Share
           // through the share field.
           WebDialog feedDialog = (
              new WebDialog.FeedDialogBuilder(share.context, session, params))
              .setOnCompleteListener(new FacebookFeedDialogListener(this)).build();
           feedDialog.show();

    } else if (state.isClosed()) {


    }
  }
}
