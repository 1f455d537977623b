/*
 * Handles the chat popup menu. Picking the item titled "View profile" queues a GET for the
 * partner's profile at Mirinex.apiUrl + "appusers/" + chatId, which ChatProfileResponseListener or
 * ChatProfileErrorListener answers.
 */
package co.mirinex.linkryv2;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.android.volley.Request;

/**
 * Loads the chat partner's profile when "View profile" is picked.
 */
final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {

    private ChatPopupClickListener popupHandler;

    PopupItemClickListener(ChatPopupClickListener popupHandler) {
        this.popupHandler = popupHandler;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {

        // Matches the title text, not a menu id, so the item's title in popup_menu must read
        // exactly "View profile".
        if (item.getTitle().equals("View profile")) {
            Mirinex.doNothing();
            String chatUrl = Mirinex.apiUrl + "appusers/" + ChatActivity.chatId;
            ChatProfileRequest profileRequest = new ChatProfileRequest(popupHandler.chatActivity, Request.Method.GET, chatUrl, null, new ChatProfileResponseListener(popupHandler.chatActivity), new
                    ChatProfileErrorListener(popupHandler.chatActivity));
            // Queued under the tag "json_obj_req" on the shared Mirinex request queue.
            Mirinex.getInstance().addToRequestQueue(profileRequest, "json_obj_req");
        }

        // Returns true for every item, so the click counts as handled even when nothing is done.
        return true;
    }
}
