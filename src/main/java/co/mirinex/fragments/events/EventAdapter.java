/*
 * Binds each row of the events list. getView inflates a new row view or reuses the recycled one,
 * then fills in the title, the location, the relative start time and the round picture from the
 * Event at the same position in the owning fragment's events list. The row's views and the font
 * are stored in fields of that fragment instead of local variables, so those fields point at the
 * most recently bound row. The fragment must be attached to an activity whenever a row is bound,
 * because inflation, image loading and font loading all go through getActivity().
 */
package co.mirinex.fragments.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import co.mirinex.R;
import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.model.Event;
import co.mirinex.tools.FontLoader;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * The events adapter
 *
 */

public final class EventAdapter extends ArrayAdapter {

    /**
     * Owning fragment. It supplies the activity, the events list that rows are read from, and the
     * fields where the row views are stored.
     */
    private EventsListFragment fragment;

    public EventAdapter(EventsListFragment eventsFragment, ArrayList data) {

        super(eventsFragment.getActivity(), R.layout.component_events_single_event, data);

        this.fragment = eventsFragment;

    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        //If there is no reusable view, inflate the layout to create a new view, otherwise, use the recycled view.
        if (convertView == null) {

            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.component_events_single_event, parent, false);

        }

        //Find the views in the layout

        fragment.title = (TextView) convertView.findViewById(R.id.eventTitle);
        fragment.subtitle = (TextView) convertView.findViewById(R.id.eventLocationTitle);
        fragment.time = (RelativeTimeTextView) convertView.findViewById(R.id.eventStartDate);
        fragment.avatar = (CircularImageView) convertView.findViewById(R.id.eventPicture);

        //Set the data to the views.
        fragment.title.setText(((Event) fragment.events.get(position)).title);
        fragment.subtitle.setText(((Event) fragment.events.get(position)).locationTitle);

        DateTime newDate = new DateTime(((Event) fragment.events.get(position)).startDate);
        fragment.time.setReferenceTime(newDate.getMillis());
        Picasso.with(fragment.getActivity()).load(((Event) fragment.events.get(position)).pictureUrl).into(fragment.avatar);


        fragment.font = FontLoader.loadFont(fragment.getActivity(), "Exo-Light");
        fragment.title.setTypeface(fragment.font);
        fragment.subtitle.setTypeface(fragment.font);
        fragment.time.setTypeface(fragment.font);
        //Return the view for display.

        return convertView;
    }

}
