/*
 * Handles the server's reply about the sender of an incoming chat message. It saves the sender as
 * a discussion, saves the message, and then either appends the message to the open chat or marks
 * the discussion unread. Each profile field is read in its own try, so a missing key leaves only
 * that field unset. The conversation list is reloaded when that screen is visible.
 */
package co.mirinex.linkryv2;

import android.view.View;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import co.mirinex.model.Discussion;
import co.mirinex.model.ChatMessage;

final class ChatMessageResponseListener implements com.android.volley.Response.Listener {
	/**
	 * The constructor sets these three fields, and they are read only once the response arrives;
	 * the response itself supplies only the sender's profile.
	 */
	private String message;
	private String senderId;
	private String timestamp;

	/**
	 * activity is not kept.
	 */
	ChatMessageResponseListener(MainActivity activity, String message,
			String senderId, String timestamp) {
		this.message = message;
		this.senderId = senderId;
		this.timestamp = timestamp;
	}

	@Override
	public final void onResponse(Object result) {
		JSONObject response = (JSONObject) result;
		Discussion contact = new Discussion();
		try{contact.id=response.getString("id");}catch(JSONException e){new StringBuilder("Exception ").append(e.getMessage());Mirinex.doNothing();}
		try{contact.lastName=response.getString("lastname");}catch(JSONException e){new StringBuilder("Exception ").append(e.getMessage());Mirinex.doNothing();}
		try{contact.firstName=response.getString("firstname");}catch(JSONException e){new StringBuilder("Exception ").append(e.getMessage());Mirinex.doNothing();}
		try{contact.pictureUrl=response.getString("picture_url");}catch(JSONException e){new StringBuilder("Exception ").append(e.getMessage());Mirinex.doNothing();}
		
		// Title and company come from the first entry of the experience array, so an empty or
		// absent array leaves both fields unset.
		try{contact.title=response.getJSONArray("experience").getJSONObject(0).getString("position");}catch(JSONException e){new StringBuilder("Exception ").append(e.getMessage());Mirinex.doNothing();}
		try{contact.company=response.getJSONArray("experience").getJSONObject(0).getString("company");}catch(JSONException e){new StringBuilder("Exception ").append(e.getMessage());Mirinex.doNothing();}
		MainActivity.databaseHelper.saveDiscussion(contact);

		ChatMessage session = new ChatMessage();
		// The message text is kept in body and the sender ID in discussionId. byUser is the string
		// "false".
		session.body=message;
		session.byUser="false";
		session.discussionId=senderId;
		// timestamp must be a string that Joda's DateTime constructor accepts; it is stored again
		// as day-month-year time with milliseconds.
		DateTime dateTime = new DateTime(timestamp);
		session.createdAt = dateTime.toString("dd-M-yyyy HH:mm:ss.SSS");
		MainActivity.databaseHelper.saveMessage(session);
		// The message goes into the live list only when the chat screen is active and showing this
		// sender. In every other case the badge is shown and the discussion is marked unread.
		if (!ChatActivity.isActive || !ChatActivity.chatId.equals(senderId)) {
			MainActivity.notifTextView.setVisibility(View.VISIBLE);
			MainActivity.databaseHelper.markDiscussionUnread(senderId);
		} else {
			ChatActivity.messages.add(new ChatMessage(message,false,senderId));
			ChatActivity.chatAdapter.notifyDataSetInvalidated();
			ChatActivity.chatList.setSelection(ChatActivity.messages.size()-1);
		}
		if (ConversationsActivity.isVisible) {
			ConversationsActivity.loadDiscussions();
		}
	}
}
