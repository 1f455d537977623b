/*
 * Narrows speakers to those whose name contains the typed text, ignoring case. performFiltering
 * reloads the current event's speakers from the fragment's database and returns the matches.
 * publishResults replaces the fragment's speakers with that result, sorts it by name and installs
 * a new SpeakerAdapter on the list view, also storing it in SpeakersFragment.speakerAdapter.
 */
package co.mirinex.fragments.events;

import android.widget.Filter;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.Speaker;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Filters the event's speakers by the typed name.
 */
final class SpeakerFilter extends Filter {

	private SpeakerAdapter adapter;

	SpeakerFilter(final SpeakerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final FilterResults performFiltering(final CharSequence constraint) {
		final FilterResults results = new Filter.FilterResults();
		final ArrayList newList = new ArrayList();
		// Reloads from the database on every pass, so each search starts from the full speaker
		// set, not from the previous filtered list.
		this.adapter.fragment.speakers = this.adapter.fragment.database
				.getSpeakers(Events.eventId);
		// With a null constraint or no stored speakers, the results come back without values or a
		// count.
		if (constraint != null && this.adapter.fragment.speakers != null) {
			for (int i = 0, length = this.adapter.fragment.speakers
					.size(); i < length; i++) {
				final Speaker speaker = (Speaker) this.adapter.fragment.speakers
						.get(i);
				// Both sides are lowercased, so the constraint "an" matches both "Ann" and "Dan".
				if (speaker.name
						.toLowerCase()
						.contains(constraint.toString().toLowerCase())) {
					newList.add(speaker);
				}
			}
			results.values = newList;
			results.count = newList.size();
		}
		return results;
	}

	@Override
	protected final void publishResults(final CharSequence constraint,
			final FilterResults results) {
		if (SpeakersFragment.speakerAdapter != null
				&& this.adapter.fragment.speakers != null) {
			new StringBuilder("Count").append(results.count);
			Mirinex.doNothing();
			this.adapter.fragment.speakers = (ArrayList) results.values;
			for (Object speaker : this.adapter.fragment.speakers) {
				Mirinex.doNothing();
			}

			// Sorting the list before building the adapter makes rows, and the positions that
			// SpeakerItemClickListener uses, follow name order.
			Collections.sort(this.adapter.fragment.speakers,
					new SpeakerNameComparator());
			// The new adapter gets its own SpeakerFilter, and later filtering goes through that
			// one.
			SpeakersFragment.speakerAdapter = new SpeakerAdapter(
					this.adapter.fragment, this.adapter.fragment.speakers);
			this.adapter.fragment.speakersList
					.setAdapter(SpeakersFragment.speakerAdapter);
		}
	}
}
