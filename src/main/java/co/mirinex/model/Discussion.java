/*
 * Holds one discussion entry in public fields, all stored as text, including the unread value and
 * both timestamps.
 */
package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Discussion {
	public String			id;
	public String			firstName;
	public String			lastName;
	public String			pictureUrl;
	public String			unread;
	public String			company;
	public String			title;
	public String			createdAt;
	public String			lastReceivedAt;
	public String			lastMessage;
	public String			userId;
	
	/**
	 * Both timestamps are set to the construction time, formatted as dd-M-yyyy HH:mm:ss.SSS, so
	 * the month has no leading zero. Every other field stays null.
	 */
	public Discussion() {
		this.createdAt			= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.lastReceivedAt		= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
	}
	
	/**
	 * Unread comes last, after title, unlike the field order. UserId and lastMessage stay null.
	 */
	public Discussion(String id, String firstName, String lastName, String pictureUrl, String company, String title, String unread) {
		this.id					= id;
		this.firstName 			= firstName;
		this.lastName 			= lastName;
		this.pictureUrl 		= pictureUrl;
		this.company			= company;
		this.title				= title;
		// These timestamps come from the clock, not the arguments. Each is formatted in the
		// default time zone, and each reads the clock separately.
		this.createdAt			= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.lastReceivedAt		= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.unread				= unread;
	}

    @Override
    public String toString() {
        // Picture, unread flag and user id are left out of this text.
        return "ID: " + this.id + " firstname " + this.firstName + " lastname " +
        this.lastName + " company " + this.company + " title " + this.title + " created " + this.createdAt + " lastReceived " + this.lastReceivedAt + " lastMessage " + this.lastMessage;
    }
}
