package co.mirinex.model;

/**
 * A speaker of an event, kept in the speaker table. Every field stays null until the caller sets
 * it. json is the whole speaker object as received and is what the single speaker screen opens.
 * timestamp is the time of saving in epoch milliseconds, stored in the created column.
 */
public final class Speaker {
	public String	id;
	public String	eventId;
	public String	name;
	/**
	 * Shown as the subtitle of the list row and stored in the title column.
	 */
	public String	title;
	/**
	 * The server's role text. The database stores title, not this field.
	 */
	public String	role;
	public String	description;
	public String	pictureUrl;
	public String	links;
	public String	timestamp;
	public String	json;
	
	public Speaker() {
		
	}
}
