/*
 * Opens ChatActivity for a tapped row and passes the conversation's id and a full name built from
 * its first and last name.
 */
package co.mirinex.linkryv2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the chat of the tapped conversation.
 */
final class ConversationItemClickListener implements AdapterView.OnItemClickListener {

    ConversationItemClickListener() {

    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View v, int position, long id) {

        Mirinex.doNothing();

        // All data comes from static ConversationsActivity fields, so position must index
        // discussions in the order the list shows them.
        Intent chatIntent = new Intent(ConversationsActivity.context, ChatActivity.class);

        chatIntent.putExtra("id", ConversationsActivity.discussions.get(position).id);

        // With both names missing (stored as ""), this gives a single space: "" + " " + "" is " ".
        chatIntent.putExtra("fullname", ConversationsActivity.discussions.get(position).firstName + " " + ConversationsActivity.discussions.get(position).lastName);

        ConversationsActivity.context.startActivity(chatIntent);

    }

}
