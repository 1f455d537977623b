/*
 * Binds each Speaker in a list to a row layout that shows the name, the title and a picture loaded
 * with Picasso, using the owning SpeakersFragment for its activity, inflater and typeface. getView
 * indexes the same list object that the constructor received. getFilter hands out the one
 * SpeakerFilter made for this adapter, and that filter builds a replacement adapter when it
 * publishes results.
 */
package co.mirinex.fragments.events;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.model.Speaker;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public final class SpeakerAdapter extends ArrayAdapter
{

	final SpeakersFragment		fragment;
	/**
	 * The same list reference given to the ArrayAdapter superclass; getView reads rows from it by
	 * position.
	 */
	private List				speakers;
	private Filter				filter;

	public SpeakerAdapter(
			final SpeakersFragment fragment, final ArrayList speakers) {
		super(fragment.getActivity(), R.layout.component_events_single_attendee,
				speakers);
		this.filter = new SpeakerFilter(this);
		this.fragment = fragment;
		this.speakers = speakers;
	}

	@Override
	public final View getView(
			final int position, View convertView, final ViewGroup parent) {
		final View view;
		// Reuses a recycled row when the list view supplies one; otherwise inflates with
		// attachToRoot false, because the list view adds the row itself.
		if (convertView == null) {
			final LayoutInflater layoutInflater = this.fragment
					.getActivity().getLayoutInflater();
			view = layoutInflater.inflate(R.layout.component_events_single_attendee,
					parent, false);
		} else {
			view = convertView;
		}
		// The row's views are stored in the fragment's fields, so those fields point at whichever
		// row was bound last, not at a fixed position.
		this.fragment.titleView = ((TextView) view.findViewById(R.id.attendeeName));
		this.fragment.subtitleView = ((TextView) view.findViewById(R.id.attendeeTitle));
		this.fragment.picture = ((CircularImageView) view
				.findViewById(R.id.attendeePicture));
		this.fragment.titleView
				.setText(((Speaker) this.speakers.get(position))
						.name);
		this.fragment.subtitleView
				.setText(((Speaker) this.speakers.get(position))
						.title);
		// The placeholder image shows until the picture at pictureUrl has loaded into the row's
		// circular view.
		Picasso.with(this.fragment.getActivity())
				.load(((Speaker) this.speakers.get(position))
						.pictureUrl)
				.placeholder(R.drawable.placeholder_male)
				.into(this.fragment.picture);
		this.fragment.titleView.setTypeface(this.fragment
				.typeface);
		this.fragment.subtitleView
				.setTypeface(this.fragment.typeface);
		return view;
	}

	@Override
	public final Filter getFilter() {
		return this.filter;
	}
}
