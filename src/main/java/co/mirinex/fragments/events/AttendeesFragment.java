/*
 * Shows the attendees of the current event, Events.eventId. When its view is created, it first
 * fills the list from the local database, sorted by AttendeeDateComparator, and then queues a GET
 * for the event's attendees. AttendeesResponseListener passes the reply to parseAttendees, which
 * stores each attendee and rebuilds the list when the stored count has changed. The adapter and
 * click listener read this fragment's package fields.
 */
package co.mirinex.fragments.events;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.autocomplete.DatabaseHelper;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.Attendee;
import co.mirinex.tools.FontLoader;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AttendeesFragment extends Fragment {

	DatabaseHelper attendeeDatabase;
	ArrayList attendees;
	ListView attendeesList;
	/**
	 * This field is static, so the adapter of the most recently built list can be reached from
	 * outside; each setupList call replaces it.
	 */
	public static AttendeesAdapter adapter;
	Typeface attendeeTypeface;
	/**
	 * context and activity both hold getActivity() from onViewCreated and are null before it runs,
	 * yet the adapter and listeners depend on them.
	 */
	Context context;
	Activity activity;
	/**
	 * AttendeesAdapter.getView sets these row view fields to the row it is binding, so they do not
	 * keep a view per row.
	 */
	TextView attendeeNameView;
	CircularImageView attendeePictureView;
	TextView attendeeTitleView;
	TextView attendeeLocationView;
	private View rootView;
	private Typeface iconTypeface;
	private TextView attendeesIconView;
	private TextView attendeesTextView;

	public AttendeesFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_list_attendees, container,
		    false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The database helper must exist before setupList, which reads the stored attendees from
		// it.
		attendeeDatabase = new DatabaseHelper(getActivity());
		context = getActivity();
		activity = getActivity();
		attendeesIconView = (TextView) view.findViewById(R.id.attendeesIcon);
		attendeesTextView = (TextView) view.findViewById(R.id.attendeesTV);
		attendeeTypeface = FontLoader.getTypeface(getActivity(), "Exo-Light");
		iconTypeface = FontLoader.getTypeface(getActivity(), "events");
		attendeesIconView.setTypeface(iconTypeface);
		attendeesTextView.setTypeface(attendeeTypeface);
		// The list is filled from stored data before the network request, so cached attendees show
		// at once.
		setupList(view);
		Events.progressBar.setVisibility(View.VISIBLE);

		String getAttendeesURL = Mirinex.apiUrl
		    + "events/get-attendees-mobile?id=" + Events.eventId;
		Mirinex.doNothing();
		GetAttendeesRequest jsObjRequest = new GetAttendeesRequest(this,
		    Request.Method.GET, getAttendeesURL, null, new AttendeesResponseListener(this), new AttendeesErrorListener(this));

		// Access the RequestQueue through your singleton class.
		Mirinex.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");

	}

	private void setupList(View view) {
		attendeesList = (ListView) view.findViewById(R.id.attendeesList);
		attendees = attendeeDatabase.getAttendees(Events.eventId);
		Collections.sort(attendees, new AttendeeDateComparator(this));
		new StringBuilder("Size of list ").append(attendees.size());
		Mirinex.doNothing();
		// The empty-state icon and text are hidden only when stored attendees exist; with an empty
		// list they stay as the layout sets them.
		if (attendees.size() != 0) {
			attendeesIconView.setVisibility(View.INVISIBLE);
			attendeesTextView.setVisibility(View.INVISIBLE);
			attendeesList.setVisibility(View.VISIBLE);
		}
		adapter = new AttendeesAdapter(this, attendees);
		attendeesList.setAdapter(adapter);
		attendeesList.setOnItemClickListener(new AttendeeClickListener(this));
	}

	/**
	 * Reads the Attendees array and returns without saving anything if it is absent. Each entry
	 * becomes an Attendee tagged with the current event id. A missing field is left unset rather
	 * than dropping the entry, and the raw entry JSON is kept in json.
	 */
	public void parseAttendees(JSONObject response) {
		Attendee a;
		JSONArray attendeesJSON = null;
		try {
			attendeesJSON = response.getJSONArray("Attendees");
		} catch (JSONException e1) {
			e1.getMessage();
			Mirinex.doNothing();
		}
		if (attendeesJSON == null) {
			return;
		}

		for (int i = 0; i < attendeesJSON.length(); i++) {
			a = new Attendee();
			try {
				a.id = attendeesJSON.getJSONObject(i).getString("id");
			} catch (JSONException e) {
				e.getMessage();
				Mirinex.doNothing();
			}
			try {
				a.name = attendeesJSON.getJSONObject(i).getString("name");
			} catch (JSONException e) {
				e.getMessage();
				Mirinex.doNothing();
			}
			try {
				a.title = attendeesJSON.getJSONObject(i).getString("title");
			} catch (JSONException e) {
				e.getMessage();
				Mirinex.doNothing();
			}
			try {
				a.created = attendeesJSON.getJSONObject(i).getString("created");
			} catch (JSONException e) {
				e.getMessage();
				Mirinex.doNothing();
			}
			try {
				a.location = attendeesJSON.getJSONObject(i).getString("location");
			} catch (JSONException e) {
				e.getMessage();
				Mirinex.doNothing();
			}
			try {
				a.json = attendeesJSON.getJSONObject(i).toString();
			} catch (JSONException e) {
				e.getMessage();
				Mirinex.doNothing();
			}
			a.eventId = Events.eventId;

			try {
				// If the database cannot be opened, this attendee is skipped and the loop moves on
				// to the next one.
				attendeeDatabase.saveAttendee(a);
			} catch (SQLiteCantOpenDatabaseException e) {
			}
		}
		// Reset the list if we are ready
		try {
			// The list is rebuilt only when the counts differ. For example, 5 shown and 7 stored
			// calls setupList, while equal counts keep the current list even if stored details
			// changed.
			if (attendees.size() != attendeeDatabase.getAttendees(Events.eventId)
			    .size()) {
				setupList(rootView);
			}
		} catch (SQLiteCantOpenDatabaseException e) {
		}
	}

}
