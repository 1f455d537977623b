package co.mirinex.model;

/**
 * Plain holder. Every field stays null until the caller sets it.
 */
public final class Detail {
	public String code;
	public String detail;
	public String extra;
	public String label;
	public String value;
	public String status;
	
	public Detail() {
		
	}
}
