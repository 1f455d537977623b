package co.mirinex.model;

/**
 * Plain holder. Every field stays null until the caller sets it.
 */
public final class Information {
	public String id;
	public String created;
	public String value;
	public String eventId;
	public String name;
	public String json;
	
	public Information() {
		
	}
}
