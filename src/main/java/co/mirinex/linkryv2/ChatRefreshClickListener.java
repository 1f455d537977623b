package co.mirinex.linkryv2;

import android.view.View;

/**
 * Sends the typed chat message.
 */
final class ChatRefreshClickListener implements View.OnClickListener {

    private ChatActivity chatActivity;

    ChatRefreshClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {

        // Empty input is ignored by sendMessage.
        ChatActivity.sendMessage(chatActivity);

    }
}
