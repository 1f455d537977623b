/*
 * Builds each chat row by indexing the static ChatActivity.messages list by position, not the list
 * given to the constructor. Each row gets the owner or not-owner layout for its message. The row's
 * text and time views are kept in the activity's messageView and timeAgoView fields. They are then
 * filled with the body, the parsed reference time and the activity's light typeface. Every row
 * starts with its time hidden, and MessageItemClickListener toggles it on tap.
 */
package co.mirinex.linkryv2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.mirinex.R;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.ArrayList;

/**
 * Shows own and received messages with their own layouts.
 */
public final class ChatMessageAdapter extends ArrayAdapter {

    private ChatActivity chatActivity;

    /**
     * The layout passed to super is only a default; getView inflates its own layout for every row.
     */
    public ChatMessageAdapter(ChatActivity chatActivity, ArrayList messages) {
        super(chatActivity.context, R.layout.component_chat_not_owner, messages);
        this.chatActivity = chatActivity;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // Only byUser equal to "true" gets the owner layout; any other value gets the not-owner
        // layout.
        if (!ChatActivity.messages.get(position).byUser.equals("true")) {

            // A new view is inflated on each call, since convertView is overwritten in both
            // branches.
            convertView = chatActivity.getLayoutInflater().inflate(R.layout.component_chat_not_owner, parent, false);

        } else {

            convertView = chatActivity.getLayoutInflater().inflate(R.layout.component_chat_owner, parent, false);

        }

        // The found views are stored in activity fields, so after each call they point at the row
        // built last.
        chatActivity.messageView = (TextView) convertView.findViewById(R.id.chatMessage);

        chatActivity.timeAgoView = (RelativeTimeTextView) convertView.findViewById(R.id.chatTimeAgo);

        chatActivity.messageView.setText(ChatActivity.messages.get(position).body);

        try {
            // The time is parsed with pattern "dd-M-yyyy HH:mm:ss"; if parseDate gives null,
            // getTime throws the NullPointerException caught below.
            chatActivity.timeAgoView.setReferenceTime(ChatActivity.parseDate(ChatActivity.messages.get(position).createdAt, "dd-M-yyyy HH:mm:ss").getTime());
        } catch (NullPointerException e) {
            // unparsable time: no reference time is set
        }

        chatActivity.messageView.setTypeface(chatActivity.lightTypeface);

        chatActivity.timeAgoView.setTypeface(chatActivity.lightTypeface);

        // The time always starts hidden; a rebuilt row loses any toggle made on the old one.
        chatActivity.timeAgoView.setVisibility(View.GONE);

        return convertView;

    }

}
