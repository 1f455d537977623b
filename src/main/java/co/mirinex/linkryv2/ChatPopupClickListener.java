/*
 * Opens a popup menu anchored to the activity's showMenuButton, whose item taps go to
 * PopupItemClickListener.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.widget.PopupMenu;

import co.mirinex.R;

/**
 * Shows the chat's popup menu.
 */
final class ChatPopupClickListener implements View.OnClickListener {

    /**
     * Package-visible so PopupItemClickListener can reach the activity through this handler.
     */
    final ChatActivity chatActivity;

    ChatPopupClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {

        PopupMenu popupMenu = new PopupMenu(chatActivity.context, chatActivity.showMenuButton);

        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

        // Passing this handler lets PopupItemClickListener read chatActivity for the profile
        // request.
        popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(ChatPopupClickListener.this));

        popupMenu.show();

    }

}
