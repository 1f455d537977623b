package co.mirinex.linkryv2;

import android.view.View;

/**
 * Sends the typed chat message.
 */
final class ChatSendClickListener implements View.OnClickListener {

    private ChatActivity chatActivity;

    ChatSendClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {

        // Empty input is ignored by sendMessage.
        ChatActivity.sendMessage(chatActivity);

    }
}
