package co.mirinex.model;

/**
 * A document of an event, kept in the document table. Every field stays null until the caller
 * sets it. type is the display name of the file kind (e.g. "PDF Document") and size is shown as
 * given. createdAt is stored in the created column; json is the whole document object as received.
 */
public final class Document {
	public String	id;
	public String	eventId;
	public String	title;
	public String	type;
	public String	size;
	public String	url;
	public String	createdAt;
	public String	json;
	
	public Document() {
		
	}
}
