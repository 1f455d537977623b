package co.mirinex.linkryv2;

import android.view.View;

/**
 * Reloads the chat messages.
 */
final class ChatRefreshClickListener implements View.OnClickListener {

    private ChatActivity chatActivity;

    ChatRefreshClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {

        // The updater skips messages already listed, so repeated taps do not add them again.
        chatActivity.loadMessages();

    }
}
