package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

/**
 * Closes the chat and drops its stored entry if no message was exchanged.
 */
final class ChatTitleClickListener implements View.OnClickListener {

    private ChatActivity chatActivity;

    ChatTitleClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {

        chatActivity.finish();

        // This must come right after finish() for the slide animation to replace the default exit.
        chatActivity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);

        // finish() only schedules closing, so messages still holds this chat. An empty list
        // removes the stored item looked up by chatId.
        if (ChatActivity.messages.size() == 0) {

            // the chat stayed empty, so remove the stored entry for it

            // first, find the item id

            co.mirinex.model.Discussion id = MainActivity.databaseHelper.getDiscussion(ChatActivity.chatId);

            // then, delete this

            MainActivity.databaseHelper.deleteDiscussion(id);

        }

    }

}
