package co.mirinex.menu;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

/**
 * Reports the feed dialog result as a toast. It says posted when there is a post_id, cancelled
 * when post_id is missing or the error is a cancel exception, and an error for any other
 * exception.
 */
final class FacebookFeedDialogListener implements WebDialog.OnCompleteListener {

  private FacebookSessionCallback callback;

  FacebookFeedDialogListener(FacebookSessionCallback callback) {

    this.callback = callback;

  }

  @Override
  public final void onComplete(Bundle values, FacebookException error) {
    if (error == null) {
      // When the dialog completes without an error
            final String postId = values.getString("post_id");
            if (postId != null) {
                Toast.makeText(callback.share.getApplicationContext(), "Posted successfully !", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(callback.share.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
            }


    } else if (error instanceof FacebookOperationCanceledException) {
      //when operation was canceled -- by user
                // User clicked the "x" button
                Toast.makeText(callback.share.getApplicationContext(), "Publish cancelled", Toast.LENGTH_SHORT).show();
    } else {
      //otherwise, there was an error some other way
          // Generic, ex: network error
                    Toast.makeText(callback.share.getApplicationContext(), "Error posting story", Toast.LENGTH_SHORT).show();
    }
  }
}
