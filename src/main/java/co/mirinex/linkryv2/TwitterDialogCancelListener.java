/*
 * When the Twitter auth dialog is cancelled while the button is still in its indeterminate state,
 * this schedules the error state at 1000 ms and the reset runnable at 2500 ms. Otherwise it does
 * nothing.
 */
package co.mirinex.linkryv2;

import android.content.DialogInterface;

import co.mirinex.circleprogressbutton.CircularProgressButton;

final class TwitterDialogCancelListener implements DialogInterface.OnCancelListener {
    /**
     * Read by TwitterDialogCancelErrorRunnable to reach the activity and its button.
     */
    final TwitterRequestTokenTask outer;

    TwitterDialogCancelListener(TwitterRequestTokenTask outer) {
        super();
        this.outer = outer;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        if(this.outer.activity.twitterButton.getProgress() == CircularProgressButton.INDETERMINATE_STATE_PROGRESS) {
            this.outer.activity.handler.postDelayed(new TwitterDialogCancelErrorRunnable(this), 1000);
            this.outer.activity.handler.postDelayed(new TwitterDialogCancelResetRunnable(this), 2500);
        }
    }
}
