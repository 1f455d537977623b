/*
 * Reads the phone number from the stored "user" JSON. If found, it shows the number as an own
 * message, emits it over MainActivity.socket, saves it and tracks the share, then closes the
 * dialog.
 */
package co.mirinex.linkryv2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's phone number as a chat message.
 */
final class PhoneShareClickListener implements SweetAlertDialog.OnSweetClickListener {

    private ShareOptionsClickListener shareHandler;

    PhoneShareClickListener(ShareOptionsClickListener shareHandler) {
        this.shareHandler = shareHandler;
    }

    @Override
    public final void onClick(SweetAlertDialog sDialog) {

        String phone = "";

        try {
            // If the stored "user" string is not valid JSON or has no "phone_number", the
            // JSONException path closes the dialog without sending.
            JSONObject jsonObject = new JSONObject(Mirinex.getString(shareHandler.chatActivity.context, "user"));
            phone = jsonObject.getString("phone_number");
        } catch (JSONException e) {
            // no stored phone number: nothing is sent
            sDialog.dismissWithAnimation();
            return;
        }

        // The listed copy gets "d" as its third argument, while the saved copy below gets
        // ChatActivity.chatId.
        ChatActivity.messages.add(new ChatMessage(phone, true, "d"));

        ChatActivity.chatAdapter.notifyDataSetInvalidated();

        // Scrolls the list to the message just added at the end.
        ChatActivity.chatList.setSelection(ChatActivity.messages.size() - 1);

        // The "chat message" event carries the number, the sender id and the chat id, in that
        // order.
        MainActivity.socket.emit("chat message", phone, MainActivity.userId, ChatActivity.chatId);

        MainActivity.databaseHelper.saveMessage(new ChatMessage(phone, true, ChatActivity.chatId));

        MainActivity.mixpanel.track("Phone number share", null);

        sDialog.dismissWithAnimation();

    }

}
