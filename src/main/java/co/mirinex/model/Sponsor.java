package co.mirinex.model;

/**
 * A sponsor of an event, kept in the sponsor table. Every field stays null until the caller sets
 * it. type is the sponsor level that groups the list under headings. json is the whole sponsor
 * object as received; timestamp is the time of saving in epoch milliseconds, stored in the
 * created column.
 */
public final class Sponsor {
	public String	id;
	public String	eventId;
	public String	name;
	public String	type;
	public String	description;
	public String	pictureUrl;
	public String	links;
	public String	timestamp;
	public String	json;
	
	public Sponsor() {
		
	}
}
