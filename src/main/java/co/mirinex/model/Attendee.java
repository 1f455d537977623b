package co.mirinex.model;

/**
 * An attendee of an event, as listed by the attendees screen and kept in the attendee table.
 * Every field stays null until the caller sets it. created is the server's date text; json is the
 * whole attendee object as received.
 */
public final class Attendee {
	public String	id;
	public String	eventId;
	public String	name;
	public String	title;
	public String	location;
	public String	created;
	public String	json;
	/**
	 * Read by the date comparator of the attendees list. Nothing fills it: neither the parser nor
	 * the database, which keep the date in created.
	 */
	public String	date;
	
	public Attendee() {
		
	}
}
