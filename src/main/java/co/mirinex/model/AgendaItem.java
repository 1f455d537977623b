package co.mirinex.model;

/**
 * Plain holder with public fields. Every value, including the dates and json, is kept as a
 * string.
 */
public final class AgendaItem {
	public String	place;
	public String	id;
	public String	startDate;
	public String	eventId;
	public String	endDate;
	public String	json;
	public String	title;
	
	public AgendaItem() {
		
	}
	
	public AgendaItem (String id, String startDate, String endDate, String title, String place, String eventId, String json) {
		this.id				= id;
		this.startDate		= startDate;
		this.endDate		= endDate;
		this.title			= title;
		this.place			= place;
		this.eventId		= eventId;
		this.json			= json;
	}
}
