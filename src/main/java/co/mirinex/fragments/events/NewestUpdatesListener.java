/*
 * Stores the updates returned for a newly added event. It first saves the current time under
 * "latestDate", then turns each array element into an EventUpdate and saves it through the
 * AddEvent fragment's database. Each field is read on its own, so a missing or wrongly typed field
 * leaves that field at a fallback or default value instead of dropping the element.
 */
package co.mirinex.fragments.events;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.EventUpdate;

import com.android.volley.Response.Listener;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;

final class NewestUpdatesListener implements Listener<JSONArray> {

	private AddEvent addEvent;
	
	NewestUpdatesListener(AddEvent e) {
		addEvent = e;
	}

	@Override
	public void onResponse(JSONArray response) {
		DateTime d = new DateTime();
		// The time is saved before the loop as an ISO-8601 string with milliseconds and zone
		// offset, so it is recorded even when the array is empty.
		String date = ISODateTimeFormat.dateTime().print(d);
		Mirinex.saveString(addEvent.context, "latestDate", date);
		
		int size = response.length(); 
		new StringBuilder("Array size ").append(size);
		Mirinex.doNothing();
		// Store every update from the array
		for (int i = 0; i < size; i++) {
			// Create new poll object
			EventUpdate poll = new EventUpdate();
			// Read the fields of the JSON object
			try { poll.id = response.getJSONObject(i).getString("id"); } catch (JSONException jex) {}
			try { poll.eventId = response.getJSONObject(i).getString("event_ID"); } catch (JSONException jex) {}
			try { poll.body = response.getJSONObject(i).getString("body"); } catch (JSONException jex) {}
			try { poll.timestamp = response.getJSONObject(i).getString("timestamp"); } catch (JSONException jex) {}
			// Only poll_type ("update"), choices ("[]") and the three flags ("false") have
			// fallbacks. The flags are stored as the strings "true" or "false", and answered
			// always starts as "false".
			try { poll.pollType = response.getJSONObject(i).getString("poll_type"); } catch (JSONException jex) { poll.pollType = "update"; }
			try { poll.choices = response.getJSONObject(i).getJSONArray("choices").toString(); } catch (JSONException jex) { poll.choices = "[]"; }
			try { poll.multiple = String.valueOf(response.getJSONObject(i).getBoolean("multiple")); } catch (JSONException jex) { poll.multiple = "false"; }
			try { poll.satisfaction = String.valueOf(response.getJSONObject(i).getBoolean("satisfaction")); } catch (JSONException jex) { poll.satisfaction = "false"; }
			try { poll.withImages = String.valueOf(response.getJSONObject(i).getBoolean("with_images")); } catch (JSONException jex) { poll.withImages = "false"; }
			poll.answered = "false";
			
			// Add poll to database
    		addEvent.database.saveEventUpdate(poll);
		}
		
        response.toString();
        Mirinex.doNothing();
        
        
	}

}
