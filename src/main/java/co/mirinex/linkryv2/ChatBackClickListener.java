/*
 * Closes the chat screen with a right-slide transition. If the conversation holds no messages, it
 * also deletes that discussion from the database.
 */
package co.mirinex.linkryv2;

import android.view.View;

import co.mirinex.R;

final class ChatBackClickListener implements View.OnClickListener {
	private ChatActivity activity;

	ChatBackClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
		// This call comes right after finish() so that the exit uses these animations.
		this.activity.overridePendingTransition(R.anim.slide_in_r, R.anim.slide_out_r);
		// An empty conversation is not kept
		if (ChatActivity.messages.size()==0) {
			MainActivity.databaseHelper.deleteDiscussion(MainActivity.databaseHelper.getDiscussion(ChatActivity.chatId));
		}
	}
}
