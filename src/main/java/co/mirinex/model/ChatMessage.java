package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ChatMessage {
	public String	body;
	public String	fromHistory;
	public String	discussionId;
	public String	byUser;
	public String	createdAt;
	public String	id;
	
	public ChatMessage() {
		this.createdAt	= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
	}
	
	/**
	 * ByUser holds the text "true" or "false". Id is epoch milliseconds as text, while
	 * createdAt is formatted local time. FromHistory stays null.
	 */
	public ChatMessage(String body, boolean byUser, String discussionId) {
		this.body		= body;
		this.byUser		= String.valueOf(byUser);
		this.createdAt	= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.discussionId	= discussionId;
		this.id			= String.valueOf(System.currentTimeMillis());
	}
}
