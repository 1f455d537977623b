/*
 * Lists the stored events with the latest start date first and opens one on tap. onCreateView
 * loads every event through a new database helper, sorts them with EventDateSortComparator and
 * binds them to the list view with EventAdapter. EventItemClickListener reads the same list by tap
 * position, so the list and the adapter must keep the same order.
 */
package co.mirinex.fragments.events;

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
import co.mirinex.menu.Events;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import java.util.ArrayList;
import java.util.Collections;

public final class EventsListFragment extends Fragment {

  private ListView listView;
  private DatabaseHelper eventStore;
  private EventAdapter adapter;

  /**
   * Package-visible so EventItemClickListener can read the event at a tapped position.
   */
  ArrayList events;
  TextView title, subtitle;
  CircularImageView avatar;
  RelativeTimeTextView time;
  Typeface font;

  public EventsListFragment() {  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_list_events, container, false);

    this.eventStore = new DatabaseHelper(this.getActivity());
    // Resets the shared header title, which other event screens hide or change.
    Events.eventsTitle.setText("Events");

    this.events = this.eventStore.getEvents();

    // Sorting before the adapter is built keeps each row position equal to its list index.
    Collections.sort(this.events, new EventDateSortComparator());
    this.adapter = new EventAdapter(this, this.events);

    listView = (ListView) view.findViewById(R.id.eventsList);
    listView.setAdapter(this.adapter);
    listView.setOnItemClickListener(new EventItemClickListener(this));

    return view;
  }
}
