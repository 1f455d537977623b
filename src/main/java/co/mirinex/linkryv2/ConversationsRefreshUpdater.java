/*
 * Runs on the UI thread after ConversationsResponseListener. Only when that listener set
 * hasNewDiscussions does it sort the list with ConversationDateComparator and redraw it.
 */
package co.mirinex.linkryv2;

import java.util.Collections;

/**
 * Sorts and refreshes the conversation list when new conversations were added.
 */
final class ConversationsRefreshUpdater implements Runnable {

    ConversationsRefreshUpdater(ConversationsActivity conversationsActivity) {
    }

    @Override
    public final void run() {

        if (ConversationsActivity.hasNewDiscussions) {

            Mirinex.doNothing();

            Collections.sort(ConversationsActivity.discussions, new ConversationDateComparator());

            ConversationsActivity.discussionAdapter.notifyDataSetInvalidated();

            // Cleared so a later response with no new entries leaves the list untouched.
            ConversationsActivity.hasNewDiscussions = false;

        }

    }

}
