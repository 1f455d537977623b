/*
 * Finishes the conversation list with the slide-right transition, the same steps as
 * ConversationsBackClickListener.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

/**
 * Closes the conversation list.
 */
final class ConversationsCloseClickListener implements View.OnClickListener {

    private ConversationsActivity conversationsActivity;

    ConversationsCloseClickListener(ConversationsActivity conversationsActivity) {
        this.conversationsActivity = conversationsActivity;
    }

    @Override
    public final void onClick(View v) {

        conversationsActivity.finish();

        // Called right after finish so these animations replace the default exit transition.
        conversationsActivity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

    }
}
