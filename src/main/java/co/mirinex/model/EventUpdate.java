package co.mirinex.model;

/**
 * An update of an event feed: a plain update, a poll, a question or a satisfaction vote, kept in
 * the eventUpdate table. Flags are the texts "true" or "false"; choices and answers are JSON array
 * texts. timestamp is the server's ISO time, stored in the created column. Every field stays
 * null until the caller sets it.
 */
public final class EventUpdate {
	public String	id;
	public String	eventId;
	public String	body;
	public String	pollType;
	public String	choices;
	public String	answers;
	public String	multiple;
	public String	satisfaction;
	public String	answered;
	public String	withImages;
	public String	timestamp;
	/**
	 * Read by the feed's date comparator. Nothing fills it; the time is kept in timestamp.
	 */
	public String	date;
	
	public EventUpdate() {
		
	}
}
