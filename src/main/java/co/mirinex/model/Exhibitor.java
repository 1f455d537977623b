package co.mirinex.model;

/**
 * An exhibitor of an event, kept in the exhibitor table. Every field stays null until the caller
 * sets it. json is the whole exhibitor object as received; timestamp is the time of saving in
 * epoch milliseconds, stored in the created column.
 */
public final class Exhibitor {
	public String	id;
	public String	eventId;
	public String	name;
	public String	description;
	public String	pictureUrl;
	public String	links;
	public String	timestamp;
	public String	json;
	
	public Exhibitor() {
		
	}
}
