package co.mirinex.fragments.events;

import android.widget.Toast;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.Event;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * TokenRegisterResponseListener.java
 *
 * Response handler class for event token registration
 *
 */
final class TokenRegisterResponseListener implements Listener<JSONObject> {
	/**
	 * owner.addEvent is the AddEvent fragment, used for the toast, the database and the follow-up
	 * request.
	 */
	private TokenRegisterClickListener owner;
	
	TokenRegisterResponseListener(TokenRegisterClickListener o){
		owner = o;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		
		new StringBuilder("Response : ").append(response.toString());
		Mirinex.doNothing();
		
		// Any response whose JSON text contains "Invalid" is treated as a rejected token.
		if(response.toString().contains("Invalid")){
			try{
				// A detached fragment has no activity. The resulting NullPointerException is
				// caught, so the toast is simply skipped.
				Toast.makeText(owner.addEvent.getActivity(), "Invalid token. Please try again..", Toast.LENGTH_SHORT).show();
			}catch(NullPointerException e){}
			
		}else{
     		try {
                
            	JSONObject event = response.getJSONObject("Event");
            	               	
            	// Every listed field is required. If one is missing, nothing is saved and no
            	// update request is sent. The schedule array is stored as JSON text, the form that
            	// showDaySchedule parses back.
            	Event appEvent = new Event(event.getString("id"), event.getString("title"),
						event.getString("picture_url"), event.getString("location"), 
						event.getString("location_title"), event.getString("location_radius"),
						event.getJSONArray("schedule").toString(), event.getString("organization_title"),
						event.getString("start_date"), event.getString("end_date"), "", event.toString());
            	// Save to local database
            	owner.addEvent.database.saveEvent(appEvent);
            	// Increment the numbers in event menu fragment
            	Events.eventCount = Events.eventCount + 1;
            	Events.showEventsList();
            	
            	// Request information updates for the event
            	AddEvent addEvent = owner.addEvent;
            	String eventId = appEvent.id;
            	// The event's updates are requested right away. For an event with id 42, the path
            	// after Mirinex.apiUrl is "updates/newest?id=42".
            	String url = Mirinex.apiUrl + "updates/newest?id=" + eventId;
            	Mirinex.doNothing();
            	AuthenticatedArrayRequest request = new AuthenticatedArrayRequest(addEvent, url,
            			new NewestUpdatesListener(addEvent), new NewestUpdatesErrorListener(addEvent));
            	Mirinex.getInstance().addToRequestQueue(request, "json_obj_req");
                    
            } catch (JSONException e) {
            	new StringBuilder("Exception : ").append(e.getMessage());
            	Mirinex.doNothing();
            }
        }
	}
	
	
}
