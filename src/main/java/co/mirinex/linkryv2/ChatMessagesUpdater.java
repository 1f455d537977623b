package co.mirinex.linkryv2;

import java.util.Collections;

import co.mirinex.model.ChatMessage;

import org.joda.time.DateTime;
import org.json.JSONException;

/**
 * Adds the loaded messages that are not yet in the list, then sorts and refreshes it.
 */
final class ChatMessagesUpdater implements Runnable {

    private ChatActivity chatActivity;

    ChatMessagesUpdater(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    /**
     * This touches ChatActivity.messages and chatAdapter, so it is posted with runOnUiThread.
     */
    @Override
    public final void run() {

        // The loop is bounded by loadedCount, which ChatLoadResponse sets together with messagesJson.
        for (int i = 0; i < chatActivity.loadedCount; i++) {

            boolean alreadyListed = false;

            ChatMessage message = new ChatMessage();

            try {
                // A missing field becomes "", so a message with a bad entry is still built and may
                // still be added.
                message.id = chatActivity.messagesJson.getJSONObject(i).getString("id");
            } catch (JSONException e) {
                message.id = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                message.body = chatActivity.messagesJson.getJSONObject(i).getString("body");
            } catch (JSONException e) {
                message.body = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                // createdAt keeps milliseconds ("ss.SSS"), and the duplicate check below cuts most
                // of them off.
                DateTime dateTime = new DateTime(chatActivity.messagesJson.getJSONObject(i).getString("timestamp"));
                message.createdAt = dateTime.toString("dd-M-yyyy HH:mm:ss.SSS");
            } catch (JSONException | IllegalArgumentException e) {
                message.createdAt = "";
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            try {
                // byUser is "true" only when owner equals Mirinex.userId, the value sent as
                // the ID header. Without an owner, byUser is not assigned here.
                message.byUser = chatActivity.messagesJson.getJSONObject(i).getString("owner").equalsIgnoreCase(Mirinex.userId) ? "true" : "false";
            } catch (JSONException e) {
                new StringBuilder("Exception ").append(e.getMessage());
                Mirinex.doNothing();
            }

            message.discussionId = ChatActivity.chatId;

            message.fromHistory = "true";

            // same body and the same time apart from the last five characters: already listed
            for (int j = 0; j < ChatActivity.messages.size(); j++) {
                // Dropping the last five characters of "12:34:56.789" leaves "12:34:5", so equal
                // bodies whose times fall in the same ten seconds count as one.
                if (ChatActivity.messages.get(j).body.equals(message.body) &&
                        ChatActivity.messages.get(j).createdAt.substring(0, Math.max(0, ChatActivity.messages.get(j).createdAt.length() - 5)).equals(message.createdAt.substring(0, Math.max(0, message.createdAt.length() -5)))) {
                    alreadyListed = true;
                }

            }

            // Only messages judged new are stored and listed, so reloading does not add the same
            // message twice.
            if (!alreadyListed) {
                MainActivity.databaseHelper.saveMessage(message);
                ChatActivity.messages.add(message);
            }

        }

        Mirinex.doNothing();

        // The list is sorted after all additions so that new messages land in time order.
        Collections.sort(ChatActivity.messages, new MessageDateComparator(chatActivity));

        ChatActivity.chatAdapter.notifyDataSetInvalidated();

    }

}
