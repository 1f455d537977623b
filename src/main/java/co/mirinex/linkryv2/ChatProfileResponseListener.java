/*
 * Takes the profile JSON returned for the request that PopupItemClickListener queues and opens
 * FavoriteSingle with it.
 */
package co.mirinex.linkryv2;

import android.content.Intent;

import co.mirinex.menu.FavoriteSingle;

import org.json.JSONObject;

/**
 * Opens the loaded profile.
 */
final class ChatProfileResponseListener implements com.android.volley.Response.Listener {

    private ChatActivity chatActivity;

    ChatProfileResponseListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onResponse(Object object) {

        JSONObject response = (JSONObject) object;

        Intent profileIntent = new Intent(chatActivity.context, FavoriteSingle.class);

        // The whole response goes as one string under "userJSON"; "fromChat" is the string "true",
        // not a boolean.
        profileIntent.putExtra("userJSON", response.toString());

        profileIntent.putExtra("fromChat", "true");

        chatActivity.startActivity(profileIntent);

    }

}
