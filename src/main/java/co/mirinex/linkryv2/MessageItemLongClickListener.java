/*
 * Copies the long-pressed message's body to the system clipboard under the label "Copied Text" and
 * confirms with a short toast.
 */
package co.mirinex.linkryv2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Copies a long-pressed message to the clipboard.
 */
final class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private ChatActivity chatActivity;

    MessageItemLongClickListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        Mirinex.doNothing();
        // The clipboard service is taken from the activity, which must still be alive when the
        // press arrives.
        ClipboardManager clipboard = (ClipboardManager) chatActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // position indexes ChatActivity.messages directly, as getView does. body holds the
        // message "body".
        ClipData clip = ClipData.newPlainText("Copied Text", ChatActivity.messages.get(position).body);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(chatActivity.context, "Text copied to clipboard..", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so the item's normal click, which toggles the
        // time, does not also fire.
        return true;

    }
}
