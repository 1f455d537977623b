/*
 * Receives the outcome of the native Facebook share dialog that Share presents.
 * Share.onActivityResult hands a new instance to its lifecycle helper, which calls back here, and
 * a completion becomes a toast.
 */
package co.mirinex.menu;

import android.os.Bundle;
import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;

import com.facebook.widget.FacebookDialog;

final class ShareDialogCallback implements FacebookDialog.Callback {

  private Share share;

  ShareDialogCallback(Share share) {

    this.share = share;
  }

  /**
   * No toast or other feedback reaches the user when an error occurs.
   */
  @Override
  public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
      String.format("Error: %s", error.toString());
      Mirinex.doNothing();
  }

  @Override
  public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
      Mirinex.doNothing();
      // The completion gesture "post" counts as published. Any other value, or none, is reported as
      // cancelled.
      String completionGesture = data.getString("com.facebook.platform.extra.COMPLETION_GESTURE");
      // data must be non-null, since getString is called on it directly.
      if ("post".equals(completionGesture)) {
          Toast.makeText(share.getApplicationContext(), "Posted successfully !", Toast.LENGTH_SHORT).show();
      } else {
          Toast.makeText(share.getApplicationContext(), "Publish cancelled !", Toast.LENGTH_SHORT).show();
      }
  }
}
