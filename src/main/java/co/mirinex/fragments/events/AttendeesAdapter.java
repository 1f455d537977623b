/*
 * Adapts the event's attendee list for a ListView. Each row shows an attendee's name, title and
 * location in the fragment's typeface, plus a round picture that Picasso loads from a URL built
 * from the attendee id. Rows are read from the same list the fragment holds, and filtering goes
 * through an AttendeesFilter.
 */
package co.mirinex.fragments.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;
import co.mirinex.model.Attendee;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class AttendeesAdapter extends ArrayAdapter<Attendee> implements
    Filterable {

	final AttendeesFragment fragment;
	/**
	 * One filter is built per adapter, and every getFilter call returns that same instance.
	 */
	private Filter filter = new AttendeesFilter(this);
	private List items;

	public AttendeesAdapter(AttendeesFragment fragment, ArrayList attendees) {
		super(fragment.context, R.layout.component_events_single_attendee,
		    attendees);
		this.fragment = fragment;
		new StringBuilder("ArrayAdapter -Count").append(attendees.size());
		Mirinex.doNothing();
		for (Object message : attendees) {
			new StringBuilder("ArrayAdapter ").append(message);
			Mirinex.doNothing();
		}
		// items holds the very list passed in, so row positions match the fragment's attendees
		// list that AttendeeClickListener indexes.
		items = attendees;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when Android offers one; a new row layout is inflated only when
		// convertView is null.
		if (convertView == null) {
			convertView = fragment.activity.getLayoutInflater().inflate(
			    R.layout.component_events_single_attendee, parent, false);
		}
		// The row views are stored in the fragment's fields, so after each call they point at the
		// last row bound.
		fragment.attendeeNameView = (TextView) convertView
		    .findViewById(R.id.attendeeName);
		fragment.attendeeTitleView = (TextView) convertView
		    .findViewById(R.id.attendeeTitle);
		fragment.attendeeLocationView = (TextView) convertView
		    .findViewById(R.id.attendeeLocation);
		fragment.attendeePictureView = (CircularImageView) convertView
		    .findViewById(R.id.attendeePicture);

		fragment.attendeeNameView.setText(((Attendee) items.get(position)).name);
		fragment.attendeeTitleView
		    .setText(((Attendee) items.get(position)).title);
		fragment.attendeeLocationView
		    .setText(((Attendee) items.get(position)).location);

		// The image URL is infoUrl followed by the attendee id and .jpg. The placeholder shows
		// until the download finishes.
		Picasso
		    .with(fragment.context)
		    .load(
		        Mirinex.infoUrl + ((Attendee) items.get(position)).id + ".jpg")
		    .placeholder(R.drawable.placeholder_male)
		    .into(fragment.attendeePictureView);

		fragment.attendeeNameView.setTypeface(fragment.attendeeTypeface);
		fragment.attendeeTitleView.setTypeface(fragment.attendeeTypeface);
		fragment.attendeeLocationView.setTypeface(fragment.attendeeTypeface);

		return convertView;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

}
