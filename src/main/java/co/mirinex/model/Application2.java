package co.mirinex.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Application2 {
	public String applicantId;
	public String coverLetter;
	public String kind;
	public String interviewer;
	public String jobId;
	public String notes;
	public String owner;
	public String rating;
	public String recruiter;
	public String resumeUrl;
	public String source;
	public String stage;
	public String status;
	public String submittedAt;
	public String reviewer;
	
	public Application2() {
		
	}
	
	/**
	 * Argument order differs from field order, so callers must follow this list. Kind and owner
	 * stay null.
	 */
	public Application2(String applicantId, 
						String jobId,
						String coverLetter, 
						String resumeUrl, 
						String status,
						String source,
						String reviewer,
						String notes,
						String rating,
						String interviewer,
						String stage,
						String recruiter) {
		this.applicantId	= applicantId;
		this.jobId			= jobId;
		this.coverLetter	= coverLetter;
		this.resumeUrl		= resumeUrl;
		this.status			= status;
		this.source			= source;
		this.reviewer		= reviewer;
		this.rating			= rating;
		this.interviewer	= interviewer;
		this.stage			= stage;
		this.notes			= notes;
		this.recruiter		= recruiter;
		// Format differs from the other models. hh is the 12-hour clock and there are no
		// milliseconds.
		this.submittedAt 	= new SimpleDateFormat("dd-M-yyyy hh:mm:ss").format(new Date());
	}
}
