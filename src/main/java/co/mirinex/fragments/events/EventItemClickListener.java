/*
 * Opens the feed of a tapped event. It sets Events.eventId from the event at the tapped position
 * and then calls Events.showEventFeed with that event. Because the id is set first, screens that
 * read Events.eventId, such as DocumentsFragment, see the tapped event.
 */
package co.mirinex.fragments.events;

import android.view.View;
import android.widget.AdapterView;

import co.mirinex.linkryv2.Mirinex;
import co.mirinex.menu.Events;
import co.mirinex.model.Event;

final class EventItemClickListener implements AdapterView.OnItemClickListener {

  private EventsListFragment fragment;

  EventItemClickListener(EventsListFragment eventsListFragment) {
    fragment = eventsListFragment;
  }

  @Override public final void onItemClick(AdapterView<?> adapterView, View view, int position,
      long id) {
    Mirinex.doNothing();

    // The position maps directly into events because the adapter was built from this same sorted
    // list.
    Events.eventId = ((Event) fragment.events.get(position)).id;
    Events.showEventFeed((Event) fragment.events.get(position));
  }
}
