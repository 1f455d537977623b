package co.mirinex.linkryv2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the loaded chat history and hands it to the UI thread.
 */
final class ChatLoadResponse implements com.android.volley.Response.Listener {

    private ChatActivity chatActivity;

    ChatLoadResponse(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onResponse(Object object) {

        JSONObject response = (JSONObject) object;

        response.toString();

        Mirinex.doNothing();

        Mirinex.doNothing();

        try {
            // Without a "result" array, messagesJson and loadedCount keep their previous values, and
            // the updater then walks that earlier batch again.
            chatActivity.messagesJson = response.getJSONArray("result");
            chatActivity.loadedCount = chatActivity.messagesJson.length();
        } catch (JSONException e) {
            new StringBuilder("Exception ").append(e.getMessage());
            Mirinex.doNothing();
        }

        // This is posted even after a parse error, because ChatMessagesUpdater changes the list
        // and its adapter on the UI thread.
        chatActivity.runOnUiThread(new ChatMessagesUpdater(chatActivity));

    }

}
