package co.mirinex.share;

import co.mirinex.linkryv2.Mirinex;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// ------------------------------------------
// ORDERS JSON ENTRIES BY THEIR "start-date", LATEST FIRST
// ------------------------------------------
public final class StartDateComparator implements Comparator{
	
	public StartDateComparator(ShortCardFragment shortCardFragment)
	{
		super();
	}

	@Override
	public final int compare(Object obja, Object objb)
	{
		return compareStartDates((JSONObject)obja, (JSONObject)objb);
	}
	
	/**
	 * Newest first. A missing "start-date" key gives 0 (equal), and an unparseable date sorts after
	 * every parsed one.
	 */
	private int compareStartDates(JSONObject objectA, JSONObject objectB) 
	{
		int compareValue = 0;
		try 
	     {	    	 
	    	 String dateFormatToBeUsed = "MM/yyyy";
	    	 // Each date is parsed with the pattern its own text asks for: "07/2005" gets MM/yyyy,
	    	 // "7 / 2005" gets M / yyyy, "7/2005" gets M/yyyy (M also reads "07").
	    	 if(objectA.getString("start-date").indexOf("/") == 2 && !objectA.getString("start-date").contains(" "))
	    		 dateFormatToBeUsed = "MM/yyyy"; //07/2005
	    	 else if(objectA.getString("start-date").contains(" "))
		    	 dateFormatToBeUsed = "M / yyyy";
	    	 else
		    	 dateFormatToBeUsed = "M/yyyy"; //7/2005	    	
	    	 
	         Date objectA_StartDate = parseDate(objectA
					.getString("start-date"), dateFormatToBeUsed);
	         Date objectB_StartDate = parseDate(objectB
					.getString("start-date"), objectB.getString("start-date").contains(" ") ? "M / yyyy" : "M/yyyy");
	         
	         // The order is reversed: A 07/2005 and B 03/2010 give a positive value, so B sorts
	         // first.
	         compareValue = objectA_StartDate == null || objectB_StartDate == null
	        		 ? Boolean.compare(objectA_StartDate == null, objectB_StartDate == null)
	        		 : objectB_StartDate.compareTo(objectA_StartDate);
	     } 
	     catch (JSONException e) 
	     {
			Mirinex.doNothing();
	     }
		 catch (NullPointerException e)
		 {
			 compareValue = -1;
		 }	     
	     
		 return compareValue;
	}
	
	/**
	 * Returns null for null input or for text that does not match, because parse with a
	 * ParsePosition does not throw.
	 */
	private static Date parseDate(String date, String format) 
	{
		if (date == null) 
	    {
	        return null;
	    } 
		else 
	    {
	        SimpleDateFormat sdf = new SimpleDateFormat(format);

	        ParsePosition pos = new ParsePosition(0);
	        return sdf.parse(date, pos);
	    }
	}
}
