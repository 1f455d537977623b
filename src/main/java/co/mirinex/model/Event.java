package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Event {
	public String id;
	public String pictureUrl;
	public String registrationStartDate;
	public String endDate;
	public String title;
	public String organization;
	public String userId;
	public String startDate;
	public String json;
	public String location;
	public String locationRadius;
	public String eventToken;
	public String locationTitle;
	public String created;
	public String schedule;
	
	public Event() {
		
	}
	
	/**
	 * Argument order differs from field order, so callers must follow this list.
	 * RegistrationStartDate and userId stay null.
	 */
	public Event(String id, 
						String title,
						String pictureUrl, 
						String location, 
						String locationTitle,
						String locationRadius,
						String schedule,
						String organization,
						String startDate,
						String endDate,
						String eventToken,
						String json) {
		this.id				= id;
		this.title			= title;
		this.pictureUrl		= pictureUrl;
		this.location		= location;
		this.locationTitle	= locationTitle;
		this.locationRadius	= locationRadius;
		this.schedule		= schedule;
		this.startDate		= startDate;
		this.endDate		= endDate;
		this.eventToken		= eventToken;
		this.organization	= organization;
		this.json			= json;
		// Format differs from the other models. hh is the 12-hour clock and there are no
		// milliseconds.
		this.created		= new SimpleDateFormat("dd-M-yyyy hh:mm:ss").format(new Date());
	}
}
