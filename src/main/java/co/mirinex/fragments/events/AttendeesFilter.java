/*
 * Filters the attendee list of AttendeesFragment by name for the current event. performFiltering
 * reloads the attendees for Events.eventId from the fragment's attendee database and keeps those
 * whose name contains the query. publishResults then replaces the fragment's list with the
 * matches, sorts them newest first and sets a new adapter on the list view.
 */
package co.mirinex.fragments.events;

import android.widget.Filter;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.Attendee;

import java.util.ArrayList;
import java.util.Collections;

final class AttendeesFilter extends Filter {

  private AttendeesAdapter owner;

  AttendeesFilter(AttendeesAdapter attendeeAdapter) {
    owner = attendeeAdapter;
  }

  @Override protected final FilterResults performFiltering(CharSequence charSequence) {

    FilterResults filterResults = new FilterResults();
    ArrayList list = new ArrayList();

    // Reloading on each query makes every search start from the full stored list rather than from
    // the previous matches.
    owner.fragment.attendees = owner.fragment.attendeeDatabase.getAttendees(Events.eventId);

    // With a null query or no attendees, the results keep their defaults: values null and count 0.
    if (charSequence != null && owner.fragment.attendees != null) {
      int size = owner.fragment.attendees.size();

      // Attendee NAME
      for (int i = 0; i < size; i++) {
        Attendee attendee = (Attendee) owner.fragment.attendees.get(i);
        // Both sides are lowercased, so the query "AN" matches a name containing "an", such as
        // "Banner".
        if (attendee.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
          list.add(attendee);
        }
      }
      filterResults.values = list;
      filterResults.count = list.size();
    }

    return filterResults;
  }

  @Override protected final void publishResults(CharSequence term, FilterResults filterResults) {
    // Results are applied only when an adapter already exists, so a filter that finishes before
    // the fragment sets one changes nothing on screen.
    if (AttendeesFragment.adapter != null && owner.fragment.attendees != null) {
      new StringBuilder("Count").append(filterResults.count);
      Mirinex.doNothing();

      owner.fragment.attendees = (ArrayList) filterResults.values;
      for (Object object : owner.fragment.attendees) {
        Mirinex.doNothing();
      }

      // The list is sorted with AttendeeDateComparator and then wrapped in a new adapter, instead
      // of the existing adapter being updated.
      Collections.sort(owner.fragment.attendees, new AttendeeDateComparator(owner.fragment));
      AttendeesFragment.adapter =
          new AttendeesAdapter(owner.fragment, owner.fragment.attendees);
      owner.fragment.attendeesList.setAdapter(AttendeesFragment.adapter);
    }
  }
}
