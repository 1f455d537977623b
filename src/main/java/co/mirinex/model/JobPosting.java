package co.mirinex.model;

/**
 * Plain holder with public fields. Every value, including salary and postedDate, is kept as a
 * string.
 */
public final class JobPosting {
	public String	description;
	public String	title;
	public String	company;
	public String	url;
	public String	location;
	public String	postedDate;
	public String	salary;
	
	public JobPosting() {
		
	}
	
	public JobPosting (String title, String company, String location, String salary, String description, String url, String postedDate) {
		this.title				= title;
		this.company			= company;
		this.location			= location;
		this.salary				= salary;
		this.description		= description;
		this.url				= url;
		this.postedDate			= postedDate;
	}
}
