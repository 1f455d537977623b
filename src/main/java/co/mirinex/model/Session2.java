package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Session2 {
	public String	sessionId;
	public String	userId;
	public String	token;
	public String	active;
	public String	createdAt;
	public String	timestamp;
	
	public Session2() {
		this.createdAt	= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
	}
	
	/**
	 * Active holds the text "true" or "false". Timestamp is epoch milliseconds as text, while
	 * createdAt is formatted local time. UserId stays null.
	 */
	public Session2(String sessionId, boolean active, String token) {
		this.sessionId	= sessionId;
		this.active		= String.valueOf(active);
		this.createdAt	= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.token		= token;
		this.timestamp	= String.valueOf(System.currentTimeMillis());
	}
}
