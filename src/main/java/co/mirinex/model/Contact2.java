package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Contact2 {
	public String			contactId;
	public String			firstName;
	public String			lastName;
	public String			email;
	public String			phone;
	public String			company;
	public String			title;
	public String			createdAt;
	public String			lastReceivedAt;
	public String			lastMessage;
	public String			notes;
	
	public Contact2() {
		// M gives the month without zero padding, so these strings do not sort chronologically as
		// text. Each field calls new Date() separately, so the two stamps can differ slightly.
		this.createdAt			= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.lastReceivedAt		= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
	}
	
	/**
	 * Phone comes last, after title, unlike the field order. Notes and lastMessage stay null.
	 */
	public Contact2(String contactId, String firstName, String lastName, String email, String company, String title, String phone) {
		this.contactId 			= contactId;
		this.firstName 			= firstName;
		this.lastName 			= lastName;
		this.email 				= email;
		this.company			= company;
		this.title				= title;
		this.createdAt			= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.lastReceivedAt		= new SimpleDateFormat("dd-M-yyyy HH:mm:ss.SSS").format(new Date());
		this.phone				= phone;
	}

    @Override
    public String toString() {
        // Email, phone and notes are left out of this text.
        return "ID: " + this.contactId + " firstname " + this.firstName + " lastname " +
        this.lastName + " company " + this.company + " title " + this.title + " created " + this.createdAt + " lastReceived " + this.lastReceivedAt + " lastMessage " + this.lastMessage;
    }
}
