/*
 * Opens an attendee's profile when a list row is tapped: it logs an analytics event, shows the
 * shared progress bar, and queues a GET for that attendee. The response and error listeners hide
 * the bar again, and on success the profile screen opens.
 */
package co.mirinex.fragments.events;

import android.view.View;
import android.widget.AdapterView;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.linkryv2.MainActivity;
import co.mirinex.menu.Events;
import co.mirinex.model.Attendee;

import com.android.volley.Request;

final class AttendeeClickListener implements AdapterView.OnItemClickListener {
	private AttendeesFragment fragment;

	AttendeeClickListener(AttendeesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		MainActivity.mixpanel.track("Events- Viewed single attendee profile",
		    null);
		// The row position indexes fragment.attendees directly. That works because setupList hands
		// this same list to the adapter and replaces both together.
		String id = ((Attendee) fragment.attendees.get(i)).id;
		Events.progressBar.setVisibility(View.VISIBLE);

		String getAttendeeProfileURL = Mirinex.apiUrl + "appusers/" + id;
		Mirinex.doNothing();
		GetAttendeeProfileRequest jsObjRequest = new GetAttendeeProfileRequest(fragment,
		    Request.Method.GET, getAttendeeProfileURL, null, new AttendeeProfileResponseListener(fragment), new AttendeeProfileErrorListener(fragment));

		// Access the RequestQueue through your singleton class.
		Mirinex.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");

	}
}
