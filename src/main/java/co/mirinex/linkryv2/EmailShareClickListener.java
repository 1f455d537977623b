/*
 * Reads the e-mail address from the stored "user" JSON. If found, it shows the address as an own
 * message, emits it over MainActivity.socket, saves it and tracks the share, then closes the
 * dialog.
 */
package co.mirinex.linkryv2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's e-mail address as a chat message.
 */
final class EmailShareClickListener implements SweetAlertDialog.OnSweetClickListener {

    private ShareOptionsClickListener shareHandler;

    EmailShareClickListener(ShareOptionsClickListener shareHandler) {
        this.shareHandler = shareHandler;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {

        String email = "";

        try {
            // If the stored "user" string is not valid JSON or has no "email", the JSONException
            // path closes the dialog without sending.
            JSONObject jsonObject = new JSONObject(Mirinex.getString(shareHandler.chatActivity.context, "user"));
            email = jsonObject.getString("email");
        } catch (JSONException e) {
            // no stored e-mail address: nothing is sent
            sDialog.dismissWithAnimation();
            return;
        }

        // The listed copy gets "d" as its third argument, while the saved copy below gets
        // ChatActivity.chatId.
        ChatActivity.messages.add(new ChatMessage(email, true, "d"));

        ChatActivity.chatAdapter.notifyDataSetInvalidated();

        // Scrolls the list to the message just added at the end.
        ChatActivity.chatList.setSelection(ChatActivity.messages.size() - 1);

        // The "chat message" event carries the address, the sender id and the chat id, in that
        // order.
        MainActivity.socket.emit("chat message", email, MainActivity.userId, ChatActivity.chatId);

        MainActivity.databaseHelper.saveMessage(new ChatMessage(email, true, ChatActivity.chatId));

        MainActivity.mixpanel.track("Email address share", null);

        sDialog.dismissWithAnimation();

    }

}
