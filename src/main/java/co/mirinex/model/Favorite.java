package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A favorited profile, kept in the favorites table. userJson is the whole user object as
 * received; pictureUrl is set only when the profile has its own picture.
 */
public final class Favorite {
	public String	id;
	public String	firstName;
	public String	lastName;
	public String	position;
	public String	company;
	public String	city;
	public String	country;
	public String	pictureUrl;
	public String	userJson;
	public String	created;
	
	public Favorite() {
		// Same stamp as the other models; the database keeps it in the created column.
		this.created	= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
	}
}
